/*
 * Drives the chat screen between two freshly registered, befriended users. One side opens the chat
 * and acts: it sends text or asks to exchange phone numbers. The tests then call login() for the
 * other side and open the same chat from there, to see the result and answer it. The helpers open
 * a chat for a partner, read rows from the chat list's adapter, and read server-side state through
 * MessageListTask and NotifyTotalTask. Each server step is waited for before the users switch, so
 * the other side reads stored data rather than local screen state.
 */
package com.belnonex.xiniu.ui.message;

import static com.belnonex.xiniu.ui.People.ctx;
import static com.belnonex.xiniu.ui.People.h;
import static com.belnonex.xiniu.ui.People.ok;
import static com.belnonex.xiniu.ui.People.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.belnonex.xiniu.R;
import com.belnonex.xiniu.model.ContactStatus;
import com.belnonex.xiniu.model.ListPageData;
import com.belnonex.xiniu.model.PairedLists;
import com.belnonex.xiniu.task.MessageListTask;
import com.belnonex.xiniu.task.NotifyTotalTask;
import com.belnonex.xiniu.ui.People;
import com.belnonex.xiniu.ui.main.MessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Chat: sending, exchanging phone numbers, agreeing and refusing a request in the chat. */
@RunWith(RobolectricTestRunner.class)
public class MessageInfoActivityTest {

	/**
	 * setup() runs the activity through create, start and resume. The waitFor on a.result keeps
	 * callers from reading the list before the chat's message load has answered.
	 */
	static MessageInfoActivity chat(People with) throws Exception {
		// The partner id is put as a String extra, built by concatenation, not as an int extra.
		Intent i = new Intent(ctx(), MessageInfoActivity.class).putExtra("target_id", "" + with.id)
				.putExtra("target_name", with.name);
		final MessageInfoActivity a = Robolectric.buildActivity(MessageInfoActivity.class, i).setup().get();
		waitFor(() -> a.result != null);
		return a;
	}

	/** Row i as the chat list draws it. */
	static View row(MessageInfoActivity a, int i) {
		ListView list = (ListView) a.findViewById(R.id.lv_messageinfo);
		// Passing a null convertView builds a fresh row on every call. A test that clicks a button
		// on a row must therefore keep reading that same View object, as the agree and refuse
		// steps do with ask.
		return list.getAdapter().getView(i, null, list);
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static int count(MessageInfoActivity a) {
		return ((ListView) a.findViewById(R.id.lv_messageinfo)).getAdapter().getCount();
	}

	/** The chat's state on the server, for the logged-in user (and the messages not given to it yet). */
	static ListPageData server(People with) throws Exception {
		// The tests read the returned ListPageData's limit field as the phone-exchange state. It
		// is 1 after a request is sent, 2 after it is agreed and 0 after it is refused.
		return (ListPageData) ok(new MessageListTask(ctx(), h(), with.id));
	}

	/** The last words of the talk with this person, as the messages tab lists talks. */
	static String lastWords(People with) throws Exception {
		// Scans the talk list for the ContactStatus whose target_id equals the partner's id and
		// returns its desc. It returns null when there is no talk with that person yet.
		for (Object talk : ((PairedLists) ok(new NotifyTotalTask(ctx(), h()))).secondaryList) {
			if (((ContactStatus) talk).target_id == with.id) {
				return ((ContactStatus) talk).desc;
			}
		}
		return null;
	}

	@Test
	public void sentMessageShowsAtOnceAndReachesTheOther() throws Exception {
		People b = People.register("钱一", 2);
		People a = People.register("孙二", 2).befriend(b);
		MessageInfoActivity talk = chat(b);
		assertEquals("钱一", ((TextView) talk.findViewById(R.id.title)).getText().toString());
		talk.inputEdit.setText("你好,在吗");
		// The send action adds the row locally at once, so count is 1 before any server round
		// trip, and it clears the input box.
		talk.inputEdit.onEditorAction(EditorInfo.IME_ACTION_SEND);
		assertEquals(1, count(talk));
		assertEquals("你好,在吗", text(row(talk, 0), R.id.content));
		// On the sender's own row the operation view does not exist at all. On the receiver's row
		// it exists but is GONE for plain text.
		assertEquals(null, row(talk, 0).findViewById(R.id.msg_operationview));
		assertEquals("", talk.inputEdit.getText().toString());
		// Waits until the server's talk list carries the text before switching users, so b's chat
		// is sure to load it.
		waitFor(() -> "你好,在吗".equals(lastWords(b)));

		b.login();
		MessageInfoActivity other = chat(a);
		assertEquals(1, count(other));
		assertEquals("你好,在吗", text(row(other, 0), R.id.content));
		assertEquals(View.GONE, row(other, 0).findViewById(R.id.msg_operationview).getVisibility());
		// Reopened, a talk shows its kept history once.
		a.login();
		assertEquals(1, count(chat(b)));
	}

	@Test
	public void phoneNumbersAreExchangedWhenTheOtherAgreesInChat() throws Exception {
		People b = People.register("李三", 3);
		People a = People.register("周四", 3).befriend(b);
		MessageInfoActivity talk = chat(b);
		// Before any request has been made, the bar offers to request the exchange.
		assertEquals("请求交换手机号码", text(talk.getWindow().getDecorView(), R.id.changePhoTxt));
		talk.findViewById(R.id.changePhoBtn).performClick();
		assertEquals("申请交换手机号码请求已发送,等待对方确认中", text(talk.getWindow().getDecorView(), R.id.changePhoTxt));
		// Waits until the request is stored (limit 1) before b logs in and looks for it.
		waitFor(() -> server(b).limit == 1);

		b.login();
		MessageInfoActivity other = chat(a);
		View ask = row(other, 0);
		// The request reaches b as row 0, worded with the requester's name, and its agree and
		// refuse buttons are visible.
		assertEquals("周四请求与你交换手机号", text(ask, R.id.content));
		assertEquals(View.VISIBLE, ask.findViewById(R.id.msg_operationview).getVisibility());
		ask.findViewById(R.id.msg_agreeBtn).performClick();
		assertEquals("已同意", text(ask, R.id.msg_resultTxt));
		assertEquals(View.GONE, ask.findViewById(R.id.msg_operationview).getVisibility());
		// a's chat state reaching 2 shows that the agreement was saved.
		waitFor(() -> server(a).limit == 2);

		a.login();
		talk = chat(b);
		assertEquals("显示【李三】的手机号码", text(talk.getWindow().getDecorView(), R.id.changePhoTxt));
		talk.findViewById(R.id.changePhoBtn).performClick();
		// Once the exchange is agreed, the button posts b's number, and it lands as the newest
		// row, at index count - 1.
		assertEquals("hi 周四,我的手机号码为:" + b.mobile, text(row(talk, count(talk) - 1), R.id.content));
	}

	@Test
	public void refusedRequestCanBeAskedAgainAndBlankTextIsNotSent() throws Exception {
		People b = People.register("吴五", 1);
		People a = People.register("郑六", 1).befriend(b);
		MessageInfoActivity talk = chat(b);
		// Text made only of spaces is not sent, so the list stays empty.
		talk.inputEdit.setText("   ");
		talk.inputEdit.onEditorAction(EditorInfo.IME_ACTION_SEND);
		assertEquals(0, count(talk));
		talk.findViewById(R.id.changePhoBtn).performClick();
		waitFor(() -> server(b).limit == 1);

		b.login();
		View ask = row(chat(a), 0);
		ask.findViewById(R.id.msg_refuseBtn).performClick();
		assertEquals("已拒绝", text(ask, R.id.msg_resultTxt));
		// Refusing resets the state to 0, the same as if nothing had been asked.
		waitFor(() -> server(a).limit == 0);
		// Opens the messages tab as b, waits for its adapter, then checks that the row at position
		// 2 is the talk with 郑六.
		final ListView talks = (ListView) Robolectric.setupActivity(MessageActivity.class).findViewById(R.id.msgList);
		waitFor(() -> talks.getAdapter() != null);
		assertEquals("郑六", text(talks.getAdapter().getView(2, null, talks), R.id.title));
		// The answered request stays in the kept history with its answer.
		assertEquals("已拒绝", text(row(chat(a), 0), R.id.msg_resultTxt));

		// Back as a, the button shows its first wording again, so the request can be sent anew.
		a.login();
		assertEquals("请求交换手机号码", text(chat(b).getWindow().getDecorView(), R.id.changePhoTxt));
	}
}

/*
 * Robolectric tests cover the friend request screen in mode "1" and the notice screen in mode "0".
 * Two people send requests to 马一, who agrees to the newer one and refuses the older one. The test
 * then checks the rows on screen, the server-side relation from relation, and the request state
 * from refuseOption. open waits for the friends list to load, because AddFriendMsgActivity fetches
 * it asynchronously.
 */
package com.belnonex.xiniu.ui.message;

import static com.belnonex.xiniu.ui.People.ctx;
import static com.belnonex.xiniu.ui.People.h;
import static com.belnonex.xiniu.ui.People.ok;
import static com.belnonex.xiniu.ui.People.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belnonex.xiniu.R;
import com.belnonex.xiniu.model.FriendRequest;
import com.belnonex.xiniu.model.ProjectInfo;
import com.belnonex.xiniu.task.FriendActionTask;
import com.belnonex.xiniu.task.NotifyListTask;
import com.belnonex.xiniu.task.UserInfoTask;
import com.belnonex.xiniu.ui.People;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Friend requests (agree / refuse the row tapped) and the system notices they give. */
@RunWith(RobolectricTestRunner.class)
public class AddFriendMsgActivityTest {

	static AddFriendMsgActivity open(String type) throws Exception {
		Intent i = new Intent(ctx(), AddFriendMsgActivity.class).putExtra("type", type);
		// The "type" extra picks the mode: "1" lists requests and "0" lists notices.
		final AddFriendMsgActivity a = Robolectric.buildActivity(AddFriendMsgActivity.class, i).setup().get();
		waitFor(() -> a.friends != null);
		return a;
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static int relation(People with) throws Exception {
		// Reads the relation status that UserInfoTask returns for this person. In this test it
		// becomes 10 once a request is agreed and stays 0 after a refusal.
		return ((ProjectInfo) ok(new UserInfoTask(ctx(), h(), with.id, 1))).status;
	}

	/** The server's answer state of the request from this person ("拒绝" while open). */
	static String refuseOption(People from) throws Exception {
		// Scans the notify list for a request whose targetId is this person's id. If there is
		// none, null is returned.
		for (FriendRequest r : (List<FriendRequest>) ok(new NotifyListTask(ctx(), h(), 1))) {
			if (r.targetId == from.id) {
				return r.badOpt;
			}
		}
		return null;
	}

	@Test
	public void requestsAreAnsweredOnTheTappedRowAndTheAskerIsNotified() throws Exception {
		People a = People.register("马一", 2);
		People b = People.register("牛二", 2);
		ok(new FriendActionTask(ctx(), h(), a.id, 1));
		People c = People.register("羊三", 2);
		ok(new FriendActionTask(ctx(), h(), a.id, 1));
		a.login();
		AddFriendMsgActivity requests = open("1");
		ListView list = (ListView) requests.findViewById(R.id.msgList);
		// Rows are inflated straight from the adapter. Row 0 is the newest request, sent by 羊三,
		// and row 1 is the older one, sent by 牛二.
		View newest = list.getAdapter().getView(0, null, list);
		View older = list.getAdapter().getView(1, null, list);
		assertEquals("羊三", text(newest, R.id.item_name));
		assertEquals("羊三请求添加你为好友", text(newest, R.id.desc));
		// The time column shows today's date in yyyy-MM-dd form.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), text(newest, R.id.time));
		assertEquals("牛二", text(older, R.id.item_name));

		// Agreeing updates the row in place: the result label shows and the buttons hide. The
		// server relation with 羊三 then becomes 10, while 牛二's request stays open.
		newest.findViewById(R.id.agreeBtn).performClick();
		assertEquals("已同意", text(newest, R.id.operationvResult));
		assertEquals(View.VISIBLE, newest.findViewById(R.id.operationvResult).getVisibility());
		assertEquals(View.GONE, newest.findViewById(R.id.operationview).getVisibility());
		waitFor(() -> relation(c) == 10);
		assertEquals("拒绝", refuseOption(b));

		// Refusing, unlike agreeing, removes the row, so one row is left. The server then marks
		// 牛二's request as refused, with no relation formed.
		older.findViewById(R.id.refuseBtn).performClick();
		assertEquals(1, list.getAdapter().getCount());
		waitFor(() -> "已拒绝".equals(refuseOption(b)));
		assertEquals(0, relation(b));
		assertEquals(10, relation(c));

		// Logged in as 羊三, the notice screen has one row saying the request was accepted.
		c.login();
		AddFriendMsgActivity notices = open("0");
		ListView rows = (ListView) notices.findViewById(R.id.msgList);
		assertEquals(1, rows.getAdapter().getCount());
		assertEquals("马一同意了你的好友请求", text(rows.getAdapter().getView(0, null, rows), R.id.item_name));
	}
}

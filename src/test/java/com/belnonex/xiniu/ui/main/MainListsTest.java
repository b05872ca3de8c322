/*
 * Robolectric tests cover the list screens: messages, newest listings, companies awaiting listing,
 * and investors. setUp starts TestBackend before each test. Lists load asynchronously, so each
 * test waits for a non-null adapter, then taps rows or types into the search box and checks the
 * Intent that was started. touch synthesises raw MotionEvents so the message list can be tapped
 * and swiped like a real finger would.
 */
package com.belnonex.xiniu.ui.main;

import static com.belnonex.xiniu.ui.main.Screens.click;
import static com.belnonex.xiniu.ui.main.Screens.open;
import static com.belnonex.xiniu.ui.main.Screens.started;
import static com.belnonex.xiniu.ui.main.Screens.tap;
import static com.belnonex.xiniu.ui.main.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belnonex.xiniu.R;
import com.belnonex.xiniu.TestBackend;
import com.belnonex.xiniu.model.CompanyItem;
import com.belnonex.xiniu.model.Statistics;
import com.belnonex.xiniu.session.AppConfig;
import com.belnonex.xiniu.task.InvestorListTask;
import com.belnonex.xiniu.task.SendMessageThread;
import com.belnonex.xiniu.ui.People;
import com.belnonex.xiniu.ui.deals.InverstorDetailsActivity;
import com.belnonex.xiniu.ui.deals.PdfShowActivity;
import com.belnonex.xiniu.ui.dialogs.WeiXinDialog;
import com.belnonex.xiniu.ui.message.AddFriendMsgActivity;
import com.belnonex.xiniu.ui.message.MessageInfoActivity;
import com.belnonex.xiniu.ui.option.OptionInActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The list screens reached from the deals home, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainListsTest {

	@Before
	public void setUp() {
		// This runs before every test, so each list screen has a server to load from.
		TestBackend.start();
	}

	/**
	 * The helper builds one event at the current uptime with the given action and coordinates,
	 * dispatches it, then recycles it. Idling the main looper after each event lets handlers
	 * posted by the list run before the next event arrives.
	 */
	private static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent ev = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(ev);
		ev.recycle();
		People.idle();
	}

	@Test
	public void messagesListPinnedRowsAndChatsOpensThemAndSwipeDeletesAChat() throws Exception {
		// The friend sends the message while logged in, and then me logs in, so the chat appears
		// in me's message list.
		People friend = People.register("发信人", 2);
		People me = People.register("收信人", 2).befriend(friend);
		friend.login();
		People.ok(new SendMessageThread(People.ctx(), People.h(), me.id, "周五见"));
		me.login();
		final MessageActivity a = open(MessageActivity.class, null);
		final ListView list = (ListView) a.findViewById(R.id.msgList);
		People.waitFor(() -> list.getAdapter() != null);
		// The list has three rows: the two pinned rows (indexes 0 and 1) and then the single chat
		// at index 2.
		assertEquals(3, list.getCount());
		View chat = list.getChildAt(2);
		assertEquals("发信人", ((TextView) chat.findViewById(R.id.title)).getText().toString());
		assertEquals("周五见", ((TextView) chat.findViewById(R.id.content)).getText().toString());
		// The row object is kept so that, after the swipe delete, the test can check it has gone
		// from messageItems and not merely from the screen.
		Object talkRow = a.messageItems.get(2);
		// y is the vertical middle of the chat row, so every touch below lands on that row. w is
		// used to aim at its right edge.
		int w = list.getWidth(), y = (chat.getTop() + chat.getBottom()) / 2;
		// A down and an up at x=20 with no movement is a plain tap. Idling one second lets any
		// delayed click handling run before the started activity is read.
		touch(list, MotionEvent.ACTION_DOWN, 20, y);
		touch(list, MotionEvent.ACTION_UP, 20, y);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Intent talk = started(a, MessageInfoActivity.class);
		// The chat opens MessageInfoActivity with the sender's id as a string in "target_id".
		assertEquals("" + friend.id, talk.getStringExtra("target_id"));
		tap(list, 0);
		// The first pinned row opens the notices screen with type "0".
		assertEquals("0", started(a, AddFriendMsgActivity.class).getStringExtra("type"));

		// A drag from w-10 to w-400 sweeps left across the row. The following tap at w-20 lands on
		// the right edge the swipe opened, and that removes the chat, so the count falls from 3 to
		// 2.
		touch(list, MotionEvent.ACTION_DOWN, w - 10, y);
		touch(list, MotionEvent.ACTION_MOVE, w - 60, y);
		touch(list, MotionEvent.ACTION_MOVE, w - 400, y);
		touch(list, MotionEvent.ACTION_UP, w - 400, y);
		touch(list, MotionEvent.ACTION_DOWN, w - 20, y);
		touch(list, MotionEvent.ACTION_UP, w - 20, y);
		assertEquals(2, list.getAdapter().getCount());
		assertFalse(a.messageItems.contains(talkRow));
	}

	@Test
	public void newestListingsOpenAStockAndShareTheDaysFigures() throws Exception {
		// These three numbers come back in the share text asserted below, in the form "总挂牌数:4
		// 协议转让:1\n做市转让:3".
		Statistics stats = new Statistics();
		stats.total_num = 4;
		stats.protocol_num = 1;
		stats.making_num = 3;
		final QuotationActivity a = open(QuotationActivity.class,
				new Intent(People.ctx(), QuotationActivity.class).putExtra("desc", stats));
		final ListView list = (ListView) a.findViewById(R.id.act_quotation_lv);
		People.waitFor(() -> list.getAdapter() != null);
		assertEquals(4, list.getCount());
		tap(list, 2);
		// Row 2 of detail.menus is the item tapped above. Its stockCode, turned into a string,
		// becomes the "stockcode" extra.
		CompanyItem row = (CompanyItem) a.detail.menus.get(2);
		Intent stock = started(a, OptionInActivity.class);
		assertEquals("" + row.stockCode, stock.getStringExtra("stockcode"));
		assertEquals(row.name, stock.getStringExtra("name"));
		click(a, R.id.shareBtn);
		Intent share = started(a, WeiXinDialog.class);
		assertTrue(share.getStringExtra("desc").startsWith("总挂牌数:4  协议转让:1\n做市转让:3"));
		assertEquals(AppConfig.newestStatUrl, share.getStringExtra("url"));
	}

	@Test
	public void companiesAwaitingListingAreSearchedAndOpenTheirNotices() throws Exception {
		People.register("待挂牌用户", 2);
		final ToBeQuotationActivity a = open(ToBeQuotationActivity.class, null);
		final ListView list = (ListView) a.findViewById(R.id.act_tobequotation_lv);
		People.waitFor(() -> list.getAdapter() != null);
		assertEquals(3, list.getCount());
		((EditText) a.findViewById(R.id.txtInput)).setText("星河");
		// The count is read right after setText, with no idle in between, so the filter runs
		// synchronously on each change. An unmatched query leaves 0 rows.
		assertEquals(1, list.getCount());
		((EditText) a.findViewById(R.id.txtInput)).setText("05-06");
		assertEquals(1, list.getCount());
		((EditText) a.findViewById(R.id.txtInput)).setText("无此公司");
		assertEquals(0, list.getCount());
		((EditText) a.findViewById(R.id.txtInput)).setText("蓝海");
		tap(list, 0);
		// After filtering down to the one matching company, row 0 carries id "1" into
		// CompanyDocumentActivity.
		Intent notices = started(a, CompanyDocumentActivity.class);
		assertEquals("1", notices.getStringExtra("id"));

		// The captured Intent is replayed as a real launch, so the document screen gets exactly
		// the extras the list sent.
		final CompanyDocumentActivity d = open(CompanyDocumentActivity.class, notices);
		assertEquals("蓝海生物", text(d, R.id.title));
		final ListView docs = (ListView) d.findViewById(R.id.act_company_Lv);
		People.waitFor(() -> docs.getAdapter() != null);
		assertTrue(docs.getCount() > 0);
		tap(docs, 0);
		Intent pdf = started(d, PdfShowActivity.class);
		// The PDF title joins the company name and the document name with a colon, and the link
		// must point at a .pdf file.
		assertEquals("蓝海生物:公开转让说明书", pdf.getStringExtra("title"));
		assertTrue(pdf.getStringExtra("doc_url").endsWith(".pdf"));
	}

	@Test
	public void investorsAreCountedSearchedAndOpened() throws Exception {
		final InvestorsActivity a = open(InvestorsActivity.class, null);
		final ListView list = (ListView) a.findViewById(R.id.act_tobequotation_lv);
		People.waitFor(() -> list.getAdapter() != null);
		EditText search = (EditText) a.findViewById(R.id.txtInput);
		// The search hint ends with the total number of investors, 3, which is the same as the row
		// count restored by an empty query below.
		assertEquals("请输入公司名/法人名进行搜索,共3条信息", search.getHint().toString());
		search.setText("启明");
		assertEquals(1, list.getCount());
		tap(list, 0);
		Intent investor = started(a, InverstorDetailsActivity.class);
		// The filtered row passes its id "2" and its name as the title to the detail screen.
		assertEquals("2", investor.getStringExtra("id"));
		assertEquals("启明基金", investor.getStringExtra("title"));
		search.setText("");
		assertEquals(3, list.getCount());
	}

	@Test
	public void investorsLeftBeforeTheirListFailsShowNoDialog() throws Exception {
		String server = AppConfig.baseUrl;
		// Sending requests to an unknown path makes the investor list request fail. The finally
		// block restores the address so later tests reach the real server.
		AppConfig.baseUrl = server + "/gone";
		try {
			// Earlier dialogs are cleared, so the null check at the end can only see a dialog
			// raised by this test.
			ShadowAlertDialog.reset();
			// The activity is finished right after onCreate, before the list request can answer.
			Robolectric.buildActivity(InvestorsActivity.class).create().get().finish();
			// InvestorListTask runs as a Thread. The test waits until none is alive, so the
			// failure has already been handled before the assertion.
			People.waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof InvestorListTask));
		} finally {
			AppConfig.baseUrl = server;
		}
		People.idle();
		// A failing list on a finished screen must raise no alert dialog.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}

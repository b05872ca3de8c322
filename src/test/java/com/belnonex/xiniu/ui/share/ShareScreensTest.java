/*
 * Walks the earnings and wallet screens for a user registered fresh before each test. Amounts are
 * read from text views and from adapter items that are maps of string fields. The withdraw form is
 * filled through a helper, and sharing is checked through the log line written under the WXAPI
 * tag.
 */
package com.belnonex.xiniu.ui.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belnonex.xiniu.R;
import com.belnonex.xiniu.task.WithdrawTask;
import com.belnonex.xiniu.ui.People;
import com.belnonex.xiniu.ui.main.OwnActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Earnings home, invite page, wallet and withdraw, as a new user (20.00 sign-up reward) sees them. */
@RunWith(RobolectricTestRunner.class)
public class ShareScreensTest {

	@Before
	public void setUp() throws Exception {
		People.register("钱包用户", 1);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static ListAdapter rows(Activity a) {
		return ((PullToRefreshListView) a.findViewById(R.id.lv)).getRefreshableView().getAdapter();
	}

	@Test
	public void earningsHomeShowsTheBalanceAndOpensWalletWithTheTotalAndInvite() throws Exception {
		// Withdrawing 5 before the screen opens leaves 15.00 available, while the total stays
		// 20.00.
		People.ok(new WithdrawTask(People.ctx(), People.h(), "6222000011112222", "张三", "5"));
		final XncbActivity a = People.entry(OwnActivity.class, R.id.xncbBtn, XncbActivity.class);
		People.waitFor(() -> text(a, R.id.amount).length() > 0);
		assertEquals("15.00", text(a, R.id.amount));
		assertEquals("20.00", text(a, R.id.total_amount));
		((ViewPager) a.findViewById(R.id.pager)).setCurrentItem(1);
		assertEquals(R.id.company_dev_rad1, ((RadioGroup) a.findViewById(R.id.companyhistoryRds)).getCheckedRadioButtonId());

		a.findViewById(R.id.qbBtn).performClick();
		Intent wallet = shadowOf(a).getNextStartedActivity();
		assertEquals(XncbQbActivity.class.getName(), wallet.getComponent().getClassName());
		assertEquals("20.00", wallet.getStringExtra("total_amount"));
		a.findViewById(R.id.invertBtn).performClick();
		assertEquals(XncbInvterActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void invitePageShowsTheRuleAndSharesTheInviteLinkToWeChat() throws Exception {
		final XncbInvterActivity a = Robolectric.setupActivity(XncbInvterActivity.class);
		People.waitFor(() -> text(a, R.id.rule).contains("邀请"));
		// The log is cleared first so that the first WXAPI entry is the one this click wrote. The
		// expected text is the fixed message plus whatever follows the link label in the rule
		// text, under scene 1.
		ShadowLog.clear();
		a.findViewById(R.id.shareToTimeLine).performClick();
		String sent = ShadowLog.getLogsForTag("WXAPI").get(0).msg;
		assertTrue(sent, sent.contains("scene 1: 最好用的新三板App,邀你一起做壕 " + text(a, R.id.rule).split("邀请链接：")[1]));
	}

	@Test
	public void walletListsTheRecordsAndLeadsToWithdraw() throws Exception {
		Intent in = new Intent().putExtra("total_amount", "20.00");
		final XncbQbActivity a = Robolectric.buildActivity(XncbQbActivity.class, in).setup().get();
		assertEquals("20.00", text(a, R.id.totoal_amount));
		People.waitFor(() -> rows(a) != null);
		// Item 1 holds the sign-up reward record, with money as the string +20.0.
		Map<?, ?> reward = (Map<?, ?>) rows(a).getItem(1);
		assertEquals("注册奖励", reward.get("mode"));
		assertEquals("+20.0", reward.get("money"));

		a.findViewById(R.id.getMoneyBtn).performClick();
		assertEquals(XncbGetMoneyActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// Leaving for withdraw also finishes the wallet screen.
		assertTrue(a.isFinishing());
	}

	/**
	 * Opens the withdraw screen and waits for its record list. A null account skips filling the
	 * form, so the caller can read what the screen prefilled.
	 */
	private static XncbGetMoneyActivity withdraw(String account, String name, String amount) throws Exception {
		final XncbGetMoneyActivity a = Robolectric.setupActivity(XncbGetMoneyActivity.class);
		People.waitFor(() -> rows(a) != null);
		if (account == null) {
			return a;
		}
		((EditText) a.findViewById(R.id.payamount)).setText(account);
		((EditText) a.findViewById(R.id.payName)).setText(name);
		((EditText) a.findViewById(R.id.getMoneyCount)).setText(amount);
		return a;
	}

	@Test
	public void withdrawIsConfirmedAndThenListedWithTheAccountKept() throws Exception {
		final XncbGetMoneyActivity a = withdraw("6222000011112222", "张三", "15");
		// With all three fields filled, the submit button is clickable.
		assertTrue(a.findViewById(R.id.getBtn).isClickable());
		a.findViewById(R.id.getBtn).performClick();
		People.waitFor(() -> a.isFinishing());
		// The confirmation dialog activity is built separately, because the shadow only records
		// the started intent. The withdraw screen finishes once the request is accepted.
		Activity confirm = Robolectric.setupActivity(XncbGetMoneyDialog.class);
		assertEquals(XncbGetMoneyDialog.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		confirm.findViewById(R.id.okBtn).performClick();
		assertTrue(confirm.isFinishing());

		// Reopening the form shows the account and name from the last withdraw. Record 1 is the
		// new request, its amount formatted to two decimals and its id prefixed by a
		// request-number label.
		final XncbGetMoneyActivity again = withdraw(null, null, null);
		assertEquals("6222000011112222", text(again, R.id.payamount));
		assertEquals("张三", text(again, R.id.payName));
		Map<?, ?> request = (Map<?, ?>) rows(again).getItem(1);
		assertEquals("15.00", request.get("amount"));
		assertTrue(((String) request.get("id")).startsWith("提现申请单号:"));
	}

	@Test
	public void withdrawNeedsAllThreeFieldsAndIsRefusedAboveTheBalance() throws Exception {
		// A name of two spaces counts as empty and leaves submit unclickable. Once the name is
		// filled, 30 exceeds the 20.00 balance, and the refusal toast arrives asynchronously while
		// the screen stays open.
		final XncbGetMoneyActivity a = withdraw("6222000011112222", "  ", "30");
		assertFalse(a.findViewById(R.id.getBtn).isClickable());
		((EditText) a.findViewById(R.id.payName)).setText("张三");
		a.findViewById(R.id.getBtn).performClick();
		People.waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("提现金额超过可提现余额20.00元", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
	}
}

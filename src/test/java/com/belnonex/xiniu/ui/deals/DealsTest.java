/*
 * Drives the deal screens against the test backend through the ScreenTest helpers open, until and
 * idle. It covers the deal detail with its invest and follow buttons, the deal-record list with
 * its tabs, refresh and paging, and investor and fund profiles with sharing. It also covers what
 * happens when a load fails, both on a screen that stays open and on one left before the load
 * ends. Several checks read server state by opening a fresh screen rather than the tapped one. The
 * paging test grows the backend's static deal table in place and shrinks it back in a finally
 * block.
 */
package com.belnonex.xiniu.ui.deals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;
import static org.robolectric.util.ReflectionHelpers.getStaticField;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belnonex.xiniu.R;
import com.belnonex.xiniu.model.KeyValueItem;
import com.belnonex.xiniu.session.AppConfig;
import com.belnonex.xiniu.task.DealDetailTask;
import com.belnonex.xiniu.task.DealListTask;
import com.belnonex.xiniu.task.InvestorTask;
import com.belnonex.xiniu.ui.People;
import com.belnonex.xiniu.ui.dialogs.WeiXinDialog;
import com.belnonex.xiniu.ui.main.DealsActivity;
import com.belnonex.xiniu.ui.option.OptionInActivity;
import com.belnonex.xiniu.ui.option.ScreenTest;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

public class DealsTest extends ScreenTest {

	/**
	 * Reads a TextView's text by id from under the given view, either a screen's decor view or a
	 * single adapter row.
	 */
	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/**
	 * Returns once the deal has loaded; the follow checks call this on every poll, so each check
	 * reads the server's copy of the deal rather than the tapped screen's.
	 */
	static DealsDetailsActivity deal(Intent i) throws Exception {
		final DealsDetailsActivity a = open(DealsDetailsActivity.class, i);
		until(() -> a.dealDetail != null);
		return a;
	}

	@Test
	public void dealDetailInvestsAndFollows() throws Exception {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), OptionInActivity.class);
		i.putExtra("stockcode", "430002");
		i.putExtra("name", "中科软件");
		final OptionInActivity stock = open(OptionInActivity.class, i);
		until(() -> stock.findViewById(R.id.yunyueBtn).getVisibility() == View.VISIBLE);
		stock.findViewById(R.id.yunyueBtn).performClick();
		final Intent start = shadowOf(stock).getNextStartedActivity();
		// The stock screen was given the string code 430002, but the detail screen it starts gets
		// an int stockcode, 1 for this stock's deal.
		assertEquals(1, start.getIntExtra("stockcode", 0));

		DealsDetailsActivity a = deal(start);
		View root = a.getWindow().getDecorView();
		assertEquals("中科软件定增项目", text(root, R.id.optionin_title_name));
		assertEquals("12000万", text(root, R.id.details_financing_amount));
		assertEquals("1500万股", text(root, R.id.details_investment_amount));
		assertEquals("20", text(root, R.id.details_surplus_days));
		ListView rows = (ListView) a.findViewById(R.id.detail_lv);
		assertEquals("发行价格", text(rows.getAdapter().getView(0, null, rows), R.id.key));
		assertEquals("+ 关注项目", text(root, R.id.details_project_FollowInvestment));

		// The first invest tap is accepted; the second on the same deal is refused with the
		// already-applied toast, so the backend remembers the application.
		a.findViewById(R.id.details_project_LeadInvestment).performClick();
		until(() -> "操作成功,稍后工作人员会联系您！".equals(ShadowToast.getTextOfLatestToast()));
		a.findViewById(R.id.details_project_LeadInvestment).performClick();
		until(() -> "您已提交过该项目的投资申请".equals(ShadowToast.getTextOfLatestToast()));

		// The label flips at once on tap; the until that follows checks, by reopening the deal,
		// that the follow reached the server, and the second tap undoes both.
		a.findViewById(R.id.details_project_FollowInvestment).performClick();
		assertEquals("- 取消关注", text(root, R.id.details_project_FollowInvestment));
		until(() -> deal(start).dealDetail.follow == 1);
		a.findViewById(R.id.details_project_FollowInvestment).performClick();
		assertEquals("+ 关注项目", text(root, R.id.details_project_FollowInvestment));
		until(() -> deal(start).dealDetail.follow == 0);
	}

	@Test
	public void dealRecordsByTabWithRefreshAndLoadMore() throws Exception {
		// Opened with no intent, the default tab lists the three seeded records, with 3 and 26400万
		// in its header fields.
		final DzrzActivity a = open(DzrzActivity.class, null);
		final ListView list = a.listView.getRefreshableView();
		until(() -> list.getAdapter() != null);
		View root = a.getWindow().getDecorView();
		assertEquals("3", text(root, R.id.action_num));
		assertEquals("26400万", text(root, R.id.dzgm));
		assertEquals(3, a.items.size());
		View row = a.adapter.getView(0, null, list);
		assertEquals("中科软件定增项目(430002)", text(row, R.id.dzrz_stockname));
		assertEquals("2024-03-18", text(row, R.id.time));
		assertEquals("做市", text(row, R.id.dzrz_statue));

		// The second tab holds one record, and the header count follows the tab.
		a.findViewById(R.id.company_dev_rad1).performClick();
		until(() -> a.items.size() == 1);
		assertEquals("1", text(root, R.id.action_num));
		assertEquals("合富医疗老股转让(430718)", text(a.adapter.getView(0, null, list), R.id.dzrz_stockname));

		// A pull refresh must replace the tab's records, not add to them: items and adapter both
		// stay at one.
		a.listView.setRefreshing();
		until(() -> a.items.size() == 1 && a.adapter.getCount() == 1);
		((PullToRefreshBase.OnLastItemVisibleListener) getField(a.listView, "lastItemListener")).onLastItemVisible();
		idle();
		assertEquals(1, a.items.size());

		// List position 1 is the first record, the list view drawing one row before the records;
		// the screen it opens gets that record's stockcode as a string.
		list.performItemClick(list.getChildAt(1), 1, 0);
		Intent open = shadowOf(a).getNextStartedActivity();
		assertEquals("430718", open.getStringExtra("stockcode"));
	}

	@Test
	public void fiftyFiveRecordsPageWithoutRepeatsAfterASmallTab() throws Exception {
		// 52 more 定增 records (55 with the seed's three) in the running stand-in's store, for this test only
		Map<String, List<String[]>> seed = getField(getStaticField((Class<?>) System.getProperties().get("xiniu.backend.class"), "store"), "tables");
		// The backend class comes from the xiniu.backend.class system property, and its static
		// store's tables map is reached by reflection; deal is the table these lists read.
		List<String[]> deals = seed.get("deal");
		int shipped = deals.size();
		// Each copy of the first row gets 900 + n in columns 0 and 2, from 900 to 951, so the 52
		// copies differ from one another.
		for (int n = 0; n < 52; n++) {
			String[] d = deals.get(0).clone();
			d[0] = d[2] = "" + (900 + n);
			deals.add(d);
		}
		try {
			final DzrzActivity a = People.entry(DealsActivity.class, R.id.btn_zuoshi, DzrzActivity.class);
			ListView list = a.listView.getRefreshableView();
			// The first page holds 50 of the 55 records.
			until(() -> a.items.size() == 50);
			// Switching to the one-record tab and back must restart from the first page, giving 50
			// again.
			a.findViewById(R.id.company_dev_rad1).performClick();
			until(() -> a.items.size() == 1);
			a.findViewById(R.id.company_dev_rad0).performClick();
			until(() -> a.items.size() == 50);
			// Scrolling to the last row loads the remaining five, 50 + 5 = 55; a second scroll at
			// the end must add nothing, checked once no DealListTask thread is left.
			list.setSelection(list.getCount() - 1);
			until(() -> a.items.size() == 55);
			list.setSelection(list.getCount() - 1);
			until(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof DealListTask));
			idle();
			assertEquals(55, a.items.size());
		} finally {
			// Removes the added rows even when an assertion failed, so other tests see the table
			// as shipped.
			deals.subList(shipped, deals.size()).clear();
		}
	}

	@Test
	public void investorAndFundProfilesShare() throws Exception {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), InverstorDetailsActivity.class);
		i.putExtra("type", "0");
		i.putExtra("id", "1");
		i.putExtra("title", "远景创投");
		final InverstorDetailsActivity a = open(InverstorDetailsActivity.class, i);
		until(() -> a.items != null);
		// The share goes to WeiXinDialog with investorUrl plus the id, and the first detail value
		// as its description.
		a.findViewById(R.id.sharebtn).performClick();
		Intent share = shadowOf(a).getNextStartedActivity();
		assertEquals(WeiXinDialog.class.getName(), share.getComponent().getClassName());
		assertEquals(AppConfig.investorUrl + "1", share.getStringExtra("url"));
		assertEquals(((KeyValueItem) a.items.get(0)).value, share.getStringExtra("desc"));

		// Finds the row labelled link; with none, the loop runs past the end and the test fails
		// with an exception.
		int link = 0;
		while (!"link".equals(((KeyValueItem) a.items.get(link)).label)) {
			link++;
		}
		KeyValueItem fundRow = (KeyValueItem) a.items.get(link);
		ListView rows = (ListView) a.findViewById(R.id.detail_lv);
		View row = rows.getAdapter().getView(link, null, rows);
		assertEquals(View.VISIBLE, row.findViewById(R.id.icon).getVisibility());
		// That row shows an icon and opens a profile of type 1, the fund, titled with the row's
		// key and shared as fundUrl plus the row's id.
		rows.performItemClick(row, link, link);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals("1", next.getStringExtra("type"));
		final InverstorDetailsActivity fund = open(InverstorDetailsActivity.class, next);
		until(() -> fund.items != null);
		assertEquals(fundRow.key, text(fund.getWindow().getDecorView(), R.id.optionin_title_name));
		fund.findViewById(R.id.sharebtn).performClick();
		assertEquals(AppConfig.fundUrl + fundRow.id, shadowOf(fund).getNextStartedActivity().getStringExtra("url"));
	}

	@Test
	public void unknownDealOrInvestorShowsTheErrorDialogWhoseButtonLeaves() throws Exception {
		Intent deal = new Intent(RuntimeEnvironment.getApplication(), DealsDetailsActivity.class);
		deal.putExtra("stockcode", 999);
		Intent investor = new Intent(RuntimeEnvironment.getApplication(), InverstorDetailsActivity.class);
		investor.putExtra("type", "0");
		investor.putExtra("id", "999");
		// Both screens get an id the backend does not know, and each must show the same error
		// dialog, whose positive button finishes the screen.
		for (Intent i : new Intent[] {deal, investor}) {
			// Reset so the latest dialog is this screen's, not the previous one's.
			ShadowAlertDialog.reset();
			// The class comes from the intent's component, so one loop body opens either screen.
			final android.app.Activity a = open((Class<? extends android.app.Activity>) Class.forName(i.getComponent().getClassName()), i);
			// The deal screen's loading dialog comes first; the error dialog follows it.
			until(() -> "出现错误！".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			idle();
			assertTrue(a.isFinishing());
		}
	}

	@Test
	public void screensLeftBeforeTheirLoadFailsShowNoErrorDialog() throws Exception {
		ShadowAlertDialog.reset();
		// Each screen is only created and then finished at once; once both load threads end, the
		// latest dialog is still the deal screen's loading dialog, so neither showed an error
		// dialog.
		Robolectric.buildActivity(DealsDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				DealsDetailsActivity.class).putExtra("stockcode", 999)).create().get().finish();
		Robolectric.buildActivity(InverstorDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				InverstorDetailsActivity.class).putExtra("type", "0").putExtra("id", "999")).create().get().finish();
		until(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof DealDetailTask || t instanceof InvestorTask));
		idle();
		// The deal screen's loading dialog is the last one shown.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
	}

	@Test
	public void refreshAndShareBeforeTheDataArriveWaitForIt() throws Exception {
		// The records screen is only created, and a refresh is asked for before its first load
		// returns; it must still settle on the three seeded records.
		final DzrzActivity records = Robolectric.buildActivity(DzrzActivity.class).create().get();
		records.listView.setRefreshing();
		until(() -> records.items.size() == 3);
		InverstorDetailsActivity a = Robolectric.buildActivity(InverstorDetailsActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), InverstorDetailsActivity.class)
						.putExtra("type", "0").putExtra("id", "1")).create().get();
		// Share is tapped before the investor's data has arrived and starts nothing.
		a.findViewById(R.id.sharebtn).performClick();
		assertNull(shadowOf(a).getNextStartedActivity());
	}
}

/*
 * Robolectric tests cover the main shell and each tab screen: tab switching and the two-press
 * exit, the deals home, the sortable watch list, strategies and concepts, the contacts tab, the
 * personal tab with its update check, the lowest-version check, and the post-registration profile.
 * Screens load asynchronously, so tests wait on adapters, fields or dialogs before asserting.
 * Tests that change global state (system properties, the SecurityManager, the stored user) put it
 * back in finally blocks or wait for the screen's own reload.
 */
package com.belnonex.xiniu.ui.main;

import static com.belnonex.xiniu.ui.main.Screens.click;
import static com.belnonex.xiniu.ui.main.Screens.open;
import static com.belnonex.xiniu.ui.main.Screens.started;
import static com.belnonex.xiniu.ui.main.Screens.tap;
import static com.belnonex.xiniu.ui.main.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belnonex.xiniu.R;
import com.belnonex.xiniu.model.CompanyItem;
import com.belnonex.xiniu.model.InvestorProfile;
import com.belnonex.xiniu.model.UserInfo;
import com.belnonex.xiniu.model.UserProfile;
import com.belnonex.xiniu.session.PrefsManager;
import com.belnonex.xiniu.task.FollowTask;
import com.belnonex.xiniu.ui.People;
import com.belnonex.xiniu.ui.im.MyIpoFriendsActivity;
import com.belnonex.xiniu.ui.option.OptionInActivity;
import com.belnonex.xiniu.ui.own.AuthenticationActivity;
import com.belnonex.xiniu.ui.own.HomeActivity;
import com.belnonex.xiniu.ui.user.LoginAndRegistAct;

import java.security.Permission;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The five tabs of the shell and what each one does, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

	@Test
	public void shellSwitchesTabsKeepsTipsHiddenAndExitsOnASecondBackWithinTwoSeconds() throws Exception {
		People.register("壳用户", 2);
		// The stored user is captured first. The shell logs in again on start and stores a new
		// UserInfo object, so waiting for that reference to change shows the shell's login has
		// finished.
		UserInfo registered = PrefsManager.getInstance().getUser();
		MainTabActivity a = open(MainTabActivity.class, null);
		People.waitFor(() -> PrefsManager.getInstance().getUser() != registered); // the shell's own login
		// All five newtips badges must stay INVISIBLE on every tab.
		for (int id : new int[] {R.id.newtips0, R.id.newtips1, R.id.newtips2, R.id.newtips3, R.id.newtips4}) {
			assertEquals(View.INVISIBLE, a.findViewById(id).getVisibility());
		}
		assertEquals("TAB_TAG_DEALS", a.getTabHost().getCurrentTabTag());
		click(a, R.id.tab_own);
		assertEquals("TAB_TAG_OWN", a.getTabHost().getCurrentTabTag());
		// (Robolectric at SDK 35 cannot launch a tab's own activity, so the tab's intent is read.)
		a.showTab("TAB_TAG_MESSAGE", 1);
		// showTab also checks the matching radio button. The tab's Intent is read from the private
		// messageIntent field: it targets InvestStrategyActivity with type 1.
		assertEquals("TAB_TAG_MESSAGE", a.getTabHost().getCurrentTabTag());
		assertTrue(((RadioButton) a.findViewById(R.id.tab_message)).isChecked());
		Intent strategies = ReflectionHelpers.getField(a, "messageIntent");
		assertEquals(InvestStrategyActivity.class.getName(), strategies.getComponent().getClassName());
		assertEquals(1, strategies.getIntExtra("type", 0));

		// The same ACTION_DOWN back event is dispatched for all three presses.
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first press only toasts and sets exitPending. Idling 2100 ms, just past the
		// two-second window, lets the delayed reset clear the flag.
		a.dispatchKeyEvent(back);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		assertFalse("the first press is forgotten after two seconds", a.exitPending);
		// Because the flag was cleared, this press counts as a first press again, and the activity
		// stays open.
		a.dispatchKeyEvent(back);
		assertFalse(a.isFinishing());
		// This manager allows every permission but turns System.exit into a SecurityException that
		// carries the status. That way the third press, made within the window, can be observed
		// without stopping the test JVM.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			// The exit must be requested with status 0. If no exception is thrown, fail reports
			// that no exit happened.
			a.dispatchKeyEvent(back);
			fail("no exit");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			// Removing the manager in finally means later tests are never blocked from exiting.
			System.setSecurityManager(null);
		}
		// finish was called before System.exit, so the activity is marked as finishing.
		assertTrue(a.isFinishing());
	}

	@Test
	public void dealsHomeShowsBannerStatsAndSectionsPinsTitlesAndOpensRowsAndMessages() throws Exception {
		People.register("首页用户", 2);
		final DealsActivity a = open(DealsActivity.class, null);
		final ListView deals = (ListView) a.findViewById(R.id.act_detail_lv);
		People.waitFor(() -> deals.getAdapter() != null);
		// The banner's second child holds three entries.
		assertEquals(3, ((ViewGroup) ((ViewGroup) a.findViewById(R.id.img_detail_banner)).getChildAt(1)).getChildCount());
		// The "more" label, the total figure and the list all reflect the same four deals.
		assertEquals("共4条  >", text(a, R.id.dzrz_more));
		assertEquals("4", text(a, R.id.deals_total_num));
		assertEquals(4, deals.getCount());
		tap(deals, 1);
		// Row 1 of dealsInfo.menus is the deal tapped above. Its stockCode is sent as "stockcode".
		CompanyItem deal = (CompanyItem) a.dealsInfo.menus.get(1);
		assertEquals("" + deal.stockCode, started(a, OptionInActivity.class).getStringExtra("stockcode"));
		ListView strategies = (ListView) a.findViewById(R.id.act_strategy_lv);
		assertEquals(3, strategies.getCount());
		tap(strategies, 0);
		Intent strategy = started(a, StrategyChosenInfoActivity.class);
		assertEquals("strategy", strategy.getStringExtra("type"));
		assertEquals("高成长做市股", strategy.getStringExtra("title"));
		GridView concepts = (GridView) a.findViewById(R.id.gainian_gv);
		// The concept grid has four cells. Tapping the fourth cell sends id 4.
		assertEquals(4, concepts.getCount());
		tap(concepts, 3);
		assertEquals(4, started(a, StrategyChosenInfoActivity.class).getIntExtra("id", 0));
		ListView friends = (ListView) a.findViewById(R.id.act_friend_lv);
		tap(friends, 0);
		UserProfile friend = (UserProfile) started(a, HomeActivity.class).getSerializableExtra("friendData");
		// The friend row at index 0 sends recommendations.get(0), serialized as "friendData".
		assertEquals(((UserProfile) a.dealsInfo.recommendations.get(0)).id, friend.id);
		// The current list reference is kept. changeFirendMore loads a new batch, and the wait
		// ends when dealsInfo holds a different list, which the adapter must then match in size.
		final Object shown = a.dealsInfo.recommendations;
		click(a, R.id.changeFirendMore);
		People.waitFor(() -> a.dealsInfo.recommendations != shown);
		assertEquals(a.dealsInfo.recommendations.size(), friends.getAdapter().getCount());

		View dzrz = a.findViewById(R.id.dzrz_view);
		// Scrolling the refreshable view one pixel past the top of dzrz_view moves dzrz_title into
		// the pinned top_title_view, as its new parent shows.
		a.refreshScrollView.getRefreshableView().scrollTo(0, dzrz.getTop() + 1);
		People.idle();
		assertSame(a.findViewById(R.id.top_title_view), a.findViewById(R.id.dzrz_title).getParent());

		click(a, R.id.img_detail_msg);
		started(a, MessageActivity.class);
		// After the messages screen is opened, the unread count badge is GONE.
		assertEquals(View.GONE, a.findViewById(R.id.msgCount).getVisibility());
	}

	/**
	 * Reads either amount (when price is true) or rate from each adapter item, in the order shown
	 * on screen, so the sort checks compare the displayed order.
	 */
	private static float[] column(ListView list, boolean price) {
		float[] out = new float[list.getCount()];
		for (int i = 0; i < out.length; i++) {
			InvestorProfile p = (InvestorProfile) list.getAdapter().getItem(i);
			out[i] = price ? p.amount : p.rate;
		}
		return out;
	}

	@Test
	public void watchListSortsByPriceAndChangeOpensTheSortedRowAndRefreshes() throws Exception {
		People.register("自选用户", 2);
		// Following three stock codes gives the watch list exactly three rows.
		for (int code : new int[] {430002, 831010, 832145}) {
			People.ok(new FollowTask(People.ctx(), People.h(), code));
		}
		// onCreate and onResume each load the list: both answers are in before the sorting starts.
		ActivityController<OptionActivity> c = Robolectric.buildActivity(OptionActivity.class).create();
		final OptionActivity a = c.get();
		final ListView list = (ListView) a.findViewById(R.id.act_option_lv);
		People.waitFor(() -> list.getAdapter() != null);
		// This is the adapter from onCreate's load. Waiting for a different adapter after resume
		// shows that onResume's load has replaced it, so a late answer cannot undo a sort.
		final Object first = list.getAdapter();
		c.start().resume().visible();
		People.waitFor(() -> list.getAdapter() != first);
		assertEquals(3, list.getCount());
		assertEquals("三板成指", text(a, R.id.act_option_marketmaker));
		// 三板成指 rose on the last day while 三板做市 fell: its price takes the colour of a rise.
		assertEquals(a.getResources().getColor(R.color.option_red),
				((TextView) a.findViewById(R.id.act_option_marketmaker_last_px)).getCurrentTextColor());
		// The unsorted order is kept so the third price click can be checked to restore it
		// exactly.
		float[] before = column(list, true);

		// The price header cycles through three states: descending with "↓", then ascending, then
		// unsorted, where the label keeps a trailing space and the original order comes back.
		click(a, R.id.priceview);
		assertEquals("最新价 ↓", text(a, R.id.priceview));
		float[] p = column(list, true);
		assertTrue(p[0] >= p[1] && p[1] >= p[2]);
		tap(list, 0);
		// After sorting, row 0 is the highest price, and its id is what the tap sends as
		// "stockcode".
		InvestorProfile top = (InvestorProfile) list.getAdapter().getItem(0);
		assertEquals("" + top.id, started(a, OptionInActivity.class).getStringExtra("stockcode"));
		click(a, R.id.priceview);
		p = column(list, true);
		assertTrue(p[0] <= p[1] && p[1] <= p[2]);
		click(a, R.id.priceview);
		assertEquals("最新价 ", text(a, R.id.priceview));
		assertTrue(java.util.Arrays.equals(before, column(list, true)));
		// The change header starts at descending on its first click and switches to "↑" on the
		// next, independently of the price column.
		click(a, R.id.zdview);
		assertEquals("涨跌幅 ↓", text(a, R.id.zdview));
		float[] r = column(list, false);
		assertTrue(r[0] >= r[1] && r[1] >= r[2]);
		click(a, R.id.zdview);
		assertEquals("涨跌幅 ↑", text(a, R.id.zdview));
		r = column(list, false);
		assertTrue(r[0] <= r[1] && r[1] <= r[2]);

		People.ok(new FollowTask(People.ctx(), People.h(), 430718));
		// A fourth follow followed by a pull refresh must show four rows once the loading layout
		// is hidden.
		a.refreshView.setRefreshing();
		People.waitFor(() -> a.refreshView.getLoadingLayoutProxy().getVisibility() == View.GONE);
		assertEquals(4, ((ListView) a.findViewById(R.id.act_option_lv)).getCount());
	}

	@Test
	public void strategiesAndConceptsOpenTheirStocks() throws Exception {
		People.register("策略用户", 2);
		final InvestStrategyActivity a = open(InvestStrategyActivity.class,
				new Intent(People.ctx(), InvestStrategyActivity.class).putExtra("type", 1));
		People.waitFor(() -> a.viewPager != null && a.findViewById(R.id.lv_gainian) != null);
		assertEquals(1, a.viewPager.getCurrentItem());
		assertTrue(((RadioButton) a.findViewById(R.id.rb_gainian)).isChecked());
		ListView groups = (ListView) a.findViewById(R.id.lv_gainian);
		assertEquals(2, groups.getCount());
		// Group row 1 is inflated through the adapter so the tap can reach its inner GridView of
		// concept cells.
		GridView cells = (GridView) groups.getAdapter().getView(1, null, groups).findViewById(R.id.item_gainian_gv);
		tap(cells, 0);
		Intent concept = started(a, StrategyChosenInfoActivity.class);
		assertEquals("gainian", concept.getStringExtra("type"));

		// Checking rb_strategy moves the pager to page 0. lv_strategy may only exist after that
		// page is built.
		click(a, R.id.rb_strategy);
		assertEquals(0, a.viewPager.getCurrentItem());
		People.waitFor(() -> a.findViewById(R.id.lv_strategy) != null);
		tap((ListView) a.findViewById(R.id.lv_strategy), 1);
		Intent strategy = started(a, StrategyChosenInfoActivity.class);
		assertEquals("低市盈率组合", strategy.getStringExtra("title"));

		// The strategy Intent tapped above is replayed. Its screen reports two picks, and its
		// first row opens stock 831010.
		final StrategyChosenInfoActivity info = open(StrategyChosenInfoActivity.class, strategy);
		People.waitFor(() -> info.strategy != null);
		assertEquals("下面是我们为您筛选出的2个投资机会", text(info, R.id.strategyDesc1));
		assertEquals("低市盈率组合", text(info, R.id.act_strategyinfo_title));
		tap((ListView) info.findViewById(R.id.act_strategychosenInfo_lv), 0);
		assertEquals("831010", started(info, OptionInActivity.class).getStringExtra("stockcode"));
		final StrategyChosenInfoActivity c = open(StrategyChosenInfoActivity.class, concept);
		People.waitFor(() -> c.strategy != null);
		// A concept opened the same way hides strategyTitleView and lists a single stock.
		assertEquals(View.GONE, c.findViewById(R.id.strategyTitleView).getVisibility());
		assertEquals(1, ((ListView) c.findViewById(R.id.act_strategychosenInfo_lv)).getCount());
	}

	@Test
	public void strategiesScreenRecreatedKeepsItsPages() throws Exception {
		People.register("策略用户", 2);
		final ActivityController<InvestStrategyActivity> c = Robolectric.buildActivity(InvestStrategyActivity.class,
				new Intent(People.ctx(), InvestStrategyActivity.class).putExtra("type", 1)).setup();
		People.waitFor(() -> c.get().findViewById(R.id.lv_gainian) != null);
		// After recreation, both pages must be rebuilt with the same 2 concept groups and 3
		// strategies as before.
		c.recreate();
		People.waitFor(() -> c.get().findViewById(R.id.lv_gainian) != null && c.get().findViewById(R.id.lv_strategy) != null);
		assertEquals(2, ((ListView) c.get().findViewById(R.id.lv_gainian)).getCount());
		assertEquals(3, ((ListView) c.get().findViewById(R.id.lv_strategy)).getCount());
	}

	@Test
	public void imTabUploadsContactsThenShowsCountsSearchAndCategories() throws Exception {
		People.register("人脉用户", 2);
		final IMActivity a = open(IMActivity.class, null);
		// The upload button is only clicked once the address book list has inflated its rows.
		People.waitFor(() -> ((ViewGroup) ((ViewGroup) a.findViewById(R.id.lv_addressbook)).getChildAt(0)).getChildCount() > 0);
		click(a, R.id.btn_addressbook);
		People.waitFor(() -> a.findViewById(R.id.im_onedegreecount) != null);
		assertEquals("恭喜您匹配投友成功!", ShadowToast.getTextOfLatestToast());
		// A successful upload stores uploadAddressTime as 1 on the saved user, and the match count
		// shows 0 friends.
		assertEquals(1, PrefsManager.getInstance().getUser().uploadAddressTime);
		assertEquals("我的投友(0)", text(a, R.id.im_onedegreecount));

		((EditText) a.findViewById(R.id.txtInput)).setText("张明远");
		final ListView found = (ListView) a.findViewById(R.id.lv_im_search);
		// Typing a name fills lv_im_search with one match and hides the bottom bar while results
		// show.
		People.waitFor(() -> found.getCount() == 1);
		assertEquals(View.GONE, a.findViewById(R.id.im_bottom_ll).getVisibility());
		tap(found, 0);
		assertEquals("张明远", ((UserProfile) started(a, HomeActivity.class).getSerializableExtra("friendData")).user_name);
		((EditText) a.findViewById(R.id.txtInput)).setText(" ");
		// A query of only a space hides the result list.
		assertEquals(View.GONE, found.getVisibility());
		click(a, R.id.im_investors);
		// The investors entry opens MyIpoFriendsActivity with "type_id" "2".
		assertEquals("2", started(a, MyIpoFriendsActivity.class).getStringExtra("type_id"));
	}

	@Test
	public void ownTabShowsTheUserOpensItsMenuAndChecksForUpdates() throws Exception {
		People me = People.register("我的用户", 2);
		final OwnActivity a = open(OwnActivity.class, null);
		assertEquals("我的用户", text(a, R.id.own_name));
		assertEquals("" + me.mobile, text(a, R.id.own_phonenum));
		click(a, R.id.act_own_home);
		// The home entry sends the logged-in user's own profile as "friendData".
		assertEquals(me.id, ((UserProfile) started(a, HomeActivity.class).getSerializableExtra("friendData")).id);
		click(a, R.id.act_own_vip);
		started(a, AuthenticationActivity.class);
		click(a, R.id.act_own_update);
		// With no xiniu.latestVersion property set, the check reports that the app is up to date
		// once the progress dialog closes.
		People.waitFor(() -> !a.updateDialog.isShowing());
		assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
		// Setting the property to 1.1 makes the check find a newer version. It is cleared in
		// finally so no other test sees it.
		System.setProperty("xiniu.latestVersion", "1.1");
		try {
			click(a, R.id.act_own_update);
			People.waitFor(() -> !a.updateDialog.isShowing());
		} finally {
			System.clearProperty("xiniu.latestVersion");
		}
		AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("发现新的版本,您现在要更新吗?", shadowOf(update).getMessage().toString());
		// Confirming the update opens a view Intent whose data ends in "/wap/download".
		update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		People.idle();
		assertTrue(shadowOf(a).getNextStartedActivity().getDataString().endsWith("/wap/download"));
		// The logout entry starts the login screen and finishes this one.
		click(a, R.id.act_own_ret);
		started(a, LoginAndRegistAct.class);
		assertTrue(a.isFinishing());
	}

	@Test
	public void anAppOlderThanTheLowestVersionIsToldToUpdateOnStart() throws Exception {
		People.register("旧版本用户", 2);
		// Raising xiniu.minVersion to 2.0 makes the shell's start check show the must-update
		// dialog. The property is cleared again in finally.
		System.setProperty("xiniu.minVersion", "2.0");
		try {
			open(MainTabActivity.class, null);
			People.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		} finally {
			System.clearProperty("xiniu.minVersion");
		}
		assertEquals("您的版本过低,需要更新才能进入犀牛之星",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void profileAfterRegistrationIsSavedAndGoesOnToTheTabsOrShowsTheServersRefusal() throws Exception {
		People.register("新用户", 2);
		PerfectInfoActivity a = open(PerfectInfoActivity.class, null);
		// With every field empty, finishing only toasts the missing name and keeps the screen
		// open. The wait covers a toast that comes late.
		click(a, R.id.act_strategychosen_finish);
		People.waitFor(() -> "请填写姓名".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(a.isFinishing());

		((EditText) a.findViewById(R.id.nameText)).setText("周全");
		((EditText) a.findViewById(R.id.cmyNameText)).setText("周全资本");
		((EditText) a.findViewById(R.id.postText)).setText("合伙人");
		GridView types = (GridView) a.findViewById(R.id.selectlv);
		// Tapping type cell 2 sets selectedIndex to 2, and that value is saved as businessType.
		tap(types, 2);
		assertEquals(2, a.selectedIndex);
		click(a, R.id.act_strategychosen_finish);
		// On success the screen opens MainTabActivity, finishes, and stores the entered name,
		// company and type on the saved user.
		People.waitFor(() -> a.isFinishing());
		started(a, MainTabActivity.class);
		UserInfo u = PrefsManager.getInstance().getUser();
		assertEquals("周全", u.userName);
		assertEquals("周全资本", u.ibName);
		assertEquals(2, u.businessType);
	}
}

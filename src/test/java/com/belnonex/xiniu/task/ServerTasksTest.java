package com.belnonex.xiniu.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.belnonex.xiniu.TestBackend;
import com.belnonex.xiniu.model.CardWrapper;
import com.belnonex.xiniu.model.CategoryLists;
import com.belnonex.xiniu.model.ChatMessage;
import com.belnonex.xiniu.model.DealDetail;
import com.belnonex.xiniu.model.FilterOption;
import com.belnonex.xiniu.model.FriendRequest;
import com.belnonex.xiniu.model.InvestorProfile;
import com.belnonex.xiniu.model.KeyValueItem;
import com.belnonex.xiniu.model.ListPageData;
import com.belnonex.xiniu.model.LocationPoint;
import com.belnonex.xiniu.model.MessageTarget;
import com.belnonex.xiniu.model.PagedList;
import com.belnonex.xiniu.model.ProjectBidInfo;
import com.belnonex.xiniu.model.ProjectInfo;
import com.belnonex.xiniu.model.RangeFilter;
import com.belnonex.xiniu.model.RoadshowItem;
import com.belnonex.xiniu.model.ScoreItem;
import com.belnonex.xiniu.model.StockDetail;
import com.belnonex.xiniu.model.FileRecord;
import com.belnonex.xiniu.model.UserInfo;
import com.belnonex.xiniu.model.UserProfile;
import com.belnonex.xiniu.session.AppConfig;
import com.belnonex.xiniu.session.CompanyDatabase;
import com.belnonex.xiniu.session.PrefsManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's tasks against the backend stand-in: what each task hands its Handler. */
@RunWith(RobolectricTestRunner.class)
public class ServerTasksTest {
	private static int users;
	private final List<Message> got = new ArrayList<Message>();
	private Context ctx;
	private Handler h;

	@Before
	public void setUp() {
		TestBackend.start();
		ctx = RuntimeEnvironment.getApplication();
		h = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message m) {
				if (m.what != 1) {
					got.add(Message.obtain(m));
				}
			}
		};
	}

	/** Runs a task to its end and returns the first result (what 2 or 3) its Handler got. */
	private Message run(Thread task) throws InterruptedException {
		got.clear();
		task.start();
		task.join(30000);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse("no result from " + task, got.isEmpty());
		return got.get(0);
	}

	@SuppressWarnings("unchecked")
	private <T> T ok(Thread task) throws InterruptedException {
		Message m = run(task);
		assertEquals("" + m.obj, 2, m.what);
		return (T) m.obj;
	}

	private String refused(Thread task) throws InterruptedException {
		Message m = run(task);
		assertEquals(3, m.what);
		return (String) m.obj;
	}

	private UserInfo user() {
		return PrefsManager.getInstance().getUser();
	}

	private void login(long mobile, String pwd) throws InterruptedException {
		ok(new LoginThread(ctx, h, mobile, 0, pwd, false));
	}

	/** Registers a new mobile with the code the server sent (which also logs it in); returns the mobile. */
	private long newUser() throws InterruptedException {
		long mobile = 13700000000L + (System.identityHashCode(this) % 1000) * 10000 + ++users;
		ok(new SendRegisterCodeThread(ctx, h, "" + mobile, 1));
		ok(new LoginThread(ctx, h, mobile, Integer.parseInt(TestBackend.code("" + mobile)), "pass123", true));
		return mobile;
	}

	@Test
	public void registerWithTheSentCodeLogsIn() throws Exception {
		long mobile = newUser();
		assertEquals(mobile, user().mobile);
		assertEquals("pass123", user().password);
		assertTrue(user().isLoggedIn());
		assertEquals(0, user().ibType);
	}

	@Test
	public void wrongCodeWrongPasswordAndTakenMobileAreRefusedWithTheServersMessage() throws Exception {
		long mobile = 13600000000L + System.identityHashCode(this) % 100000;
		ok(new SendRegisterCodeThread(ctx, h, "" + mobile, 1));
		int code = Integer.parseInt(TestBackend.code("" + mobile));
		assertEquals("验证码错误", refused(new LoginThread(ctx, h, mobile, code == 9999 ? 1000 : code + 1, "pass123", true)));
		assertEquals("密码错误", refused(new LoginThread(ctx, h, 13800000001L, 0, "wrong1", false)));
		assertEquals("该手机号已注册", refused(new SendRegisterCodeThread(ctx, h, "13800000001", 1)));
		assertEquals("该手机号尚未注册", refused(new SendRegisterCodeThread(ctx, h, "" + mobile, 0)));
	}

	@Test
	public void forgottenPasswordIsResetWithTheCode() throws Exception {
		long mobile = newUser();
		ok(new SendRegisterCodeThread(ctx, h, "" + mobile, 0));
		ok(new ForgetPwdTask(ctx, h, mobile, Integer.parseInt(TestBackend.code("" + mobile)), "newpass1"));
		assertEquals("密码错误", refused(new LoginThread(ctx, h, mobile, 0, "pass123", false)));
		login(mobile, "newpass1");
	}

	@Test
	public void companyListSearchQuoteKLinesAndTrend() throws Exception {
		newUser();
		ok(new CompanyListTask(ctx, h));
		assertEquals("凯添能源", new CompanyDatabase(ctx).search("ktny").get("831010"));

		StockDetail stock = ok(new StockDataLoader(ctx, h, 430002));
		assertEquals(10, stock.trend.size());
		assertEquals(stock.lastPx, ((FilterOption) stock.trend.get(9)).minScore, 0.001);
		assertEquals(stock.pxChange, stock.lastPx - stock.preclosePx, 0.011);

		List<ScoreItem> days = ok(new KLineTask(ctx, h, 430002, 1));
		List<ScoreItem> weeks = ok(new KLineTask(ctx, h, 430002, 2));
		List<ScoreItem> months = ok(new KLineTask(ctx, h, 430002, 3));
		assertEquals(65, days.size());
		assertTrue(weeks.size() >= 13 && weeks.size() <= 14);
		assertTrue(months.size() >= 3 && months.size() <= 4);
		int dayVolume = 0, weekVolume = 0;
		for (ScoreItem d : days) {
			dayVolume += d.rank;
		}
		for (ScoreItem w : weeks) {
			weekVolume += w.rank;
		}
		assertEquals(dayVolume, weekVolume);
		assertEquals(days.get(days.size() - 1).score, weeks.get(weeks.size() - 1).score, 0.001);
		assertEquals(stock.lastPx, months.get(0).maxScore, 0.001);

		List<LocationPoint> trend = ok(new TrendTask(ctx, h, 430002));
		assertEquals(50, trend.size());
		assertTrue(trend.get(0).name.compareTo(trend.get(49).name) < 0);

		List<UserProfile> people = ok(new SearchCompanyTask(ctx, h, "远景"));
		assertEquals("张明远", people.get(0).user_name);
	}

	@Test
	public void dealsRecordsAndInvestRequests() throws Exception {
		newUser();
		List<DealDetail> first = ok(new DealListTask(ctx, h, 0, 3, "定增"));
		assertEquals(4, got.get(0).arg1);
		assertEquals(3, first.size());
		assertEquals("2024-03-18", com.belnonex.xiniu.util.Util.formatTimestamp(first.get(0).updateTime, "yyyy-MM-dd"));
		List<DealDetail> second = ok(new DealListTask(ctx, h, 1, 3, "定增"));
		assertEquals(1, second.size());

		DealDetail deal = ok(new DealDetailTask(ctx, h, 1));
		assertEquals("中科软件定增项目", deal.name);
		assertEquals("发行价格", deal.detail.get(0).get("key"));
		assertEquals(0, deal.investType);
		assertEquals("操作成功,稍后工作人员会联系您！", ok(new InvestTask(ctx, h, 1, 0, 0, null)));
		assertEquals("您已提交过该项目的投资申请", refused(new InvestTask(ctx, h, 1, 0, 0, null)));
		assertEquals(1, ((DealDetail) ok(new DealDetailTask(ctx, h, 1))).investType);
		List<DealDetail> mine = ok(new InvestListTask(ctx, h));
		assertEquals(430002, mine.get(0).stockCode);
	}

	@Test
	public void investorsAndTheirFunds() throws Exception {
		newUser();
		List<Map<String, String>> list = ok(new InvestorListTask(ctx, h));
		assertEquals(3, list.size());
		assertEquals(2, got.get(0).arg1);
		List<KeyValueItem> investor = ok(new InvestorTask(ctx, h, "0", list.get(0).get("id")));
		KeyValueItem link = investor.get(investor.size() - 1);
		assertEquals("link", link.label);
		List<KeyValueItem> fund = ok(new InvestorTask(ctx, h, "1", link.id));
		assertEquals(link.key, fund.get(0).key);
		assertEquals("远景创投", fund.get(fund.size() - 1).value);
	}

	@Test
	public void roadshowsPagedAndToday() throws Exception {
		newUser();
		List<RoadshowItem> all = ok(new RoadshowListTask(ctx, h, 0, 0, 2));
		assertEquals(3, got.get(0).arg1);
		assertEquals(2, all.size());
		assertTrue(all.get(0).pdfUrl.startsWith(AppConfig.roadshowPptUrl));
		List<RoadshowItem> today = ok(new RoadshowListTask(ctx, h, 1, 0, 50));
		assertEquals(1, today.size());
		assertEquals(1, today.get(0).status);
	}

	@Test
	public void friendRequestAcceptMessagesAndPhoneExchange() throws Exception {
		long a = newUser();
		int aId = user().userId;
		long b = newUser();
		int bId = user().userId;
		login(a, "pass123");
		ok(new FriendActionTask(ctx, h, bId, 1));
		ok(new RequestExchangePhoneTask(ctx, h, bId));

		login(b, "pass123");
		List<FriendRequest> requests = ok(new NotifyListTask(ctx, h, 1));
		assertEquals(aId, requests.get(0).targetId);
		ok(new FriendResponseTask(ctx, h, aId, 0));
		ok(new SendMessageThread(ctx, h, aId, "你好"));
		ListPageData talk = ok(new MessageListTask(ctx, h, aId));
		assertEquals(1, talk.limit);
		ChatMessage ask = (ChatMessage) talk.records.get(0);
		ok(new MessageActionTask(ctx, h, ask.id, ((MessageTarget) ask.actions.get(0)).url));

		login(a, "pass123");
		talk = ok(new MessageListTask(ctx, h, bId));
		assertEquals(1, talk.start);
		assertEquals(2, talk.limit);
		assertEquals("" + b, talk.keyword);
		assertTrue(((ChatMessage) talk.records.get(1)).message.equals("你好"));
	}

	@Test
	public void noticesAndReportsOfACompany() throws Exception {
		newUser();
		PagedList notices = ok(new AnnouncementTask(ctx, h, 430002, 0));
		assertEquals(2, notices.total);
		FileRecord latest = (FileRecord) notices.items.get(0);
		assertTrue(latest.path.contains("股东大会"));
		assertTrue(latest.name.startsWith(AppConfig.baseUrl + "/files/notice/"));
		PagedList reports = ok(new AnnouncementTask(ctx, h, 430002, 1));
		assertEquals(1, reports.total);
	}

	@Test
	public void profileEditsShowInTheUserInfo() throws Exception {
		newUser();
		assertEquals("请填写姓名", refused(new PerfectInfoTask(ctx, h, "", "七星资本", "经理", "1")));
		ok(new PerfectInfoTask(ctx, h, "钱七", "七星资本", "经理", "1"));
		ok(new EditUserInfoThread(ctx, h, "钱七", "七星资本", "合伙人", "简介", "上海", "1,3"));
		ProjectInfo me = ok(new UserInfoTask(ctx, h, user().userId, 0));
		assertEquals("钱七", me.title);
		assertEquals(2, me.priority);
		assertEquals("合伙人", ((ProjectBidInfo) me.bids.get(2)).bidDate);
		assertEquals("信息技术,新能源", ((ProjectBidInfo) me.bids.get(5)).bidDate);

	}

	@Test
	public void followReorderAndUnfollowInTheWatchList() throws Exception {
		newUser();
		RangeFilter followed = ok(new FollowTask(ctx, h, 430718));
		assertEquals(1, followed.maxCount);
		assertEquals(430718, followed.type);
		ok(new FollowTask(ctx, h, 832145));
		ok(new FollowUpdateThread(ctx, h, "832145,430718", 0));
		CategoryLists option = ok(new CompanyOptionTask(ctx, h));
		assertEquals(2, option.categories.size());
		assertEquals(832145, ((InvestorProfile) option.tags.get(0)).id);
		assertEquals(430718, ((InvestorProfile) option.tags.get(1)).id);

		assertEquals(0, ((RangeFilter) ok(new UnfollowStockTask(ctx, h, 832145))).maxCount);
		ok(new FollowUpdateThread(ctx, h, "430718", 1));
		assertTrue(((CategoryLists) ok(new CompanyOptionTask(ctx, h))).tags.isEmpty());
	}

	@Test
	public void walletWithdrawLowersTheBalance() throws Exception {
		newUser();
		CardWrapper wallet = ok(new MoneyInfoTask(ctx, h));
		assertEquals("20.00", wallet.detail.withdrawAmount);
		assertEquals("提现金额超过可提现余额20.00元", refused(new WithdrawTask(ctx, h, "6222", "钱七", "30")));
		ok(new WithdrawTask(ctx, h, "6222", "钱七", "15"));
		Map<String, Object> withdrawals = ok(new WithdrawListTask(ctx, h, 0, 50));
		assertEquals(1, withdrawals.get("count"));
		assertEquals("6222", withdrawals.get("account"));
		wallet = ok(new MoneyInfoTask(ctx, h));
		assertEquals("5.00", wallet.detail.withdrawAmount);
		assertEquals("15.00", wallet.detail.alreadyWithdrawAmount);
		List<Map<String, String>> records = ok(new MoneyRecordTask(ctx, h, 0, 50));
		assertEquals("-15.0", records.get(0).get("money"));
		assertEquals(2, got.get(0).arg1);
	}

	@Test
	public void everyOtherTaskParsesItsAnswer() throws Exception {
		newUser();
		int comment = this.<Integer>ok(new CommentTask(ctx, h, 430002, "看好"));
		assertEquals(1, ((com.belnonex.xiniu.model.PageResult) ok(new FetchCommentsThread(ctx, h, 430002, 0, 50))).pageIndex);
		ok(new DeleteCommentTask(ctx, h, comment));
		KeyValueItem contact = new KeyValueItem();
		contact.key = "13511112222";
		contact.value = "老周";
		AddDealTask addDeal = new AddDealTask(ctx, h);
		Map<String, String> form = new java.util.HashMap<String, String>();
		form.put("mobile", "13511112222");
		form.put("pwd", user().password);
		form.put("user_id", "" + user().userId);
		form.put("name", "新项目");
		form.put("contact_name", "老周");
		form.put("type", "2");
		addDeal.setParams(form);
		Thread[] tasks = {new AddStocksTask(ctx, h, 430002), new AddressBookStatTask(ctx, h),
				new AddressBookTask(ctx, h, Arrays.asList(contact)), new CompanyListThread(ctx, h),
				new CompanyTimelineTask(ctx, h, 430002), new DealStatsTask(ctx, h), new DegreeNetworkIntroTask(ctx, h),
				new DegreeNetworkTask(ctx, h, 0, 0, 50), new DegreeNetworkTask(ctx, h, 1, 0, 50),
				new FeedbackTask(ctx, h, "建议"), new FetchAvatarThread(ctx, h, 1, "small"), new FetchNoticesThread(ctx, h, 1),
				new FinanceTask(ctx, h, 430002), new FollowDealTask(ctx, h), new HomeDataTask(ctx, h),
				new InvestStrategyTask(ctx, h), new InviteIntroTask(ctx, h), new LookForPeopleTask(ctx, h, 2),
				new MarketBrokerTask(ctx, h, 430002), new NewestCompaniesThread(ctx, h), new NewsDetailLoader(ctx, h, 1),
				new NewsListTask(ctx, h, 430002), new NotifyListTask2(ctx, h), new OverviewTask(ctx, h, 430002), addDeal,
				new PublishListTask(ctx, h), new RecommendTask(ctx, h), new SearchPeopleThread(ctx, h, 2, 0, 50),
				new SearchPeopleThread(ctx, h, 7, 0, 50), new ShareholdersTask(ctx, h, "远景"),
				new StrategyTask(ctx, h, 1, "strategy"), new StrategyTask(ctx, h, 4, "gainian"),
				new StrategyTotalTask(ctx, h), new WatchCompanyTask(ctx, h, 430002, 2)};
		for (Thread task : tasks) {
			ok(task);
		}
	}
}

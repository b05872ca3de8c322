/*
 * Home market screen. onCreate sets the layout and starts a HomeDataTask with dataHandler.
 * initViews reads the HomeData held by PrefsManager, fills the banner, daily statistics, menu
 * list, strategy news list, hot-project grid and recommended-friend list, and routes their clicks
 * to onClick. onClick opens other screens, switches tabs of the parent MainTabActivity, or starts
 * a RecommendTask with friendHandler to get new friend suggestions. onScrollChanged moves section
 * titles in and out of the top title bar, so the title of the section being scrolled through stays
 * pinned.
 */
package com.belnonex.xiniu.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.belnonex.xiniu.R;
import com.belnonex.xiniu.adapter.DealFriendAdapter;
import com.belnonex.xiniu.adapter.DealsAdapter;
import com.belnonex.xiniu.adapter.StockGridAdapter;
import com.belnonex.xiniu.adapter.StrategyChosenAdapter;
import com.belnonex.xiniu.model.HomeData;
import com.belnonex.xiniu.session.PrefsManager;
import com.belnonex.xiniu.task.HomeDataTask;
import com.belnonex.xiniu.task.RecommendTask;
import com.belnonex.xiniu.ui.deals.DzrzActivity;
import com.belnonex.xiniu.ui.luyan.LuYanActivity;
import com.belnonex.xiniu.ui.luyan.SubLuYanInfoActivity;
import com.belnonex.xiniu.ui.option.SearchActivity;
import com.belnonex.xiniu.util.Util;
import com.belnonex.xiniu.wedgit.BannerAutoPlayer;
import com.belnonex.xiniu.wedgit.ImageIndicatorView;
import com.belnonex.xiniu.wedgit.MyGridView;
import com.belnonex.xiniu.wedgit.ScrollChangeListener;

//行情
public class DealsActivity extends Activity implements OnClickListener,ScrollChangeListener {
	private LinearLayout gptjView;
	private BannerAutoPlayer bannerPlayer;
	private RelativeLayout dzrzView,hyView,clView;
	private LinearLayout topTitleView;  //顶端的标题
	private LinearLayout clTitle,hyTitle,dzrzTitle; //各个中间标题
	private Button msgCountButton;
	PullToRefreshScrollView refreshScrollView;
	HomeData dealsInfo;
	Context context;
	DealFriendAdapter friendAdapter;
	int selectedIndex = 0;
	
	/**
	 * Each handler is given this activity: dataHandler goes to the home-data task and
	 * friendHandler to the recommendation task started from onClick.
	 */
	Handler dataHandler = new DealsHandler(this);
	Handler friendHandler = new DealsFriendHandler(this);
	
	/**
	 * Must run after onCreate has set activity_deals, since every view is looked up by id. It also
	 * needs PrefsManager to hold home data, because the fields of dealsInfo are dereferenced
	 * directly.
	 */
	final void initViews(){
		topTitleView = (LinearLayout) findViewById(R.id.top_title_view);
		gptjView = (LinearLayout) findViewById(R.id.gptj_view);
		gptjView.setOnClickListener(this);
		
		dzrzView = (RelativeLayout) findViewById(R.id.dzrz_view);
		dzrzTitle = (LinearLayout) findViewById(R.id.dzrz_title);
		hyView = (RelativeLayout) findViewById(R.id.hy_view);
		hyTitle = (LinearLayout) findViewById(R.id.hy_title);
		clView = (RelativeLayout) findViewById(R.id.cl_view);
		clTitle = (LinearLayout) findViewById(R.id.cl_title);
		
		msgCountButton = (Button) findViewById(R.id.msgCount);
		
		ListView lv = (ListView) findViewById(R.id.act_detail_lv);
		refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.sc);
		refreshScrollView.setOnRefreshListener(new DealsRefreshListener(this));
		refreshScrollView.getRefreshableView().setOnScrollChangeListener(new DealsScrollListener(this));
		ImageView msg =(ImageView) findViewById(R.id.img_detail_msg);
		msg.setOnClickListener(this);
		ImageIndicatorView indicatorView = (ImageIndicatorView) findViewById(R.id.img_detail_banner);
		ImageView search = (ImageView) findViewById(R.id.img_detail_search);
		LinearLayout quotation = (LinearLayout) findViewById(R.id.btn_quotation);
		TextView tvTime = (TextView) findViewById(R.id.deals_time);
		TextView totalNum = (TextView) findViewById(R.id.deals_total_num);
		TextView todayNum = (TextView) findViewById(R.id.deals_today_num);
		TextView makingNum = (TextView) findViewById(R.id.deals_making_num);
		TextView protocolNum = (TextView) findViewById(R.id.deals_protocol_num);
		TextView waitingNum = (TextView) findViewById(R.id.deals_waiting_num);
		TextView protocolToMaking = (TextView) findViewById(R.id.deals_protocol_to_making);
		LinearLayout tobequotation = (LinearLayout) findViewById(R.id.btn_tobequotation);
		// Focus is put on this button, and the lists below are made non-focusable, so none of the
		// lists takes focus from it.
		tobequotation.requestFocus();
		tobequotation.setFocusable(true);
		tobequotation.setFocusableInTouchMode(true);

		LinearLayout strategy = (LinearLayout)findViewById(R.id.btn_strategy_is_chosen);
		LinearLayout attestation = (LinearLayout) findViewById(R.id.btn_attestation);
		
		search.setOnClickListener(this);
		quotation.setOnClickListener(this);
		tobequotation.setOnClickListener(this);
		strategy.setOnClickListener(this);
		attestation.setOnClickListener(this);
		
		TextView dzrzMore = (TextView) findViewById(R.id.dzrz_more);
		TextView hyMore = (TextView) findViewById(R.id.hy_more);
		TextView clMore = (TextView) findViewById(R.id.cl_more);
		TextView changeFirendMore = (TextView) findViewById(R.id.changeFirendMore);
		dzrzMore.setOnClickListener(this);
		hyMore.setOnClickListener(this);
		clMore.setOnClickListener(this);
		changeFirendMore.setOnClickListener(this);
		
		//数据绑定
		dealsInfo = PrefsManager.getInstance().getHomeData();
		
		//滚动条
		if(bannerPlayer == null){
			indicatorView.setupLayoutByUrls(dealsInfo.banners);
			indicatorView.setIndicateStyle(2);
			indicatorView.show();
			bannerPlayer = new BannerAutoPlayer(indicatorView);
			bannerPlayer.setLoop(true);
			bannerPlayer.setInterval(3000L, 3000L);
			bannerPlayer.start();
		}
		
		dzrzMore.setTextColor(getResources().getColor(R.color.litle_blue));
		// For example, a totalCount of 25 shows as 共25条  >.
		dzrzMore.setText("共"+dealsInfo.totalCount+"条  >");
		// today_time is turned into a string and formatted as a yyyy-MM-dd date.
		tvTime.setText(Util.formatTimestamp(""+dealsInfo.statistics.today_time, "yyyy-MM-dd"));
		totalNum.setText(""+dealsInfo.statistics.total_num);
		todayNum.setText(""+dealsInfo.statistics.today_num);
		makingNum.setText(""+dealsInfo.statistics.making_num);
		protocolNum.setText(""+dealsInfo.statistics.protocol_num);
		waitingNum.setText(""+dealsInfo.statistics.waiting_num);
		protocolToMaking.setText(""+dealsInfo.statistics.protocol_to_making);
		
		lv.setAdapter(new DealsAdapter(this,dealsInfo.menus));
		Util.setListViewHeightToContent(lv);
		lv.setOnItemClickListener(new DealsStockClickListener(this));
		lv.setFocusable(false);
		lv.setFocusableInTouchMode(false);
		
		PrefsManager.getInstance().token = dealsInfo.title;
		
		ListView strategyListView = (ListView) findViewById(R.id.act_strategy_lv);
		strategyListView.setAdapter(new StrategyChosenAdapter(this,dealsInfo.news));
		strategyListView.setOnItemClickListener(new DealsStrategyClickListener(this));
		Util.setListViewHeightToContent(strategyListView);
		
		MyGridView gridView = (MyGridView) findViewById(R.id.gainian_gv);
		gridView.setAdapter(new StockGridAdapter(this,dealsInfo.hotProjects));
		gridView.setOnItemClickListener(new DealsConceptClickListener(this));
		
		ListView friendLv = (ListView) findViewById(R.id.act_friend_lv);
		friendAdapter = new DealFriendAdapter(this);
		// Unlike the other adapters, the friend adapter is kept in a field, so it stays reachable
		// after initViews returns.
		friendAdapter.setFriends(dealsInfo.recommendations);
		friendLv.setAdapter(friendAdapter);
		friendLv.setOnItemClickListener(new DealsFriendClickListener(this));
		Util.setListViewHeightToContent(friendLv);
	
		this.findViewById(R.id.btn_zuoshi).setOnClickListener(this);
		this.findViewById(R.id.today_luyan).setOnClickListener(this);
		this.findViewById(R.id.luyanlist).setOnClickListener(this);
		this.findViewById(R.id.want_luyan).setOnClickListener(this);
		
		// The unread badge shows only when msgCount is above zero; a count of zero or less hides
		// it with GONE.
		if(PrefsManager.getInstance().getUser().msgCount > 0) {
			msgCountButton.setVisibility(View.VISIBLE);
			msgCountButton.setText(""+PrefsManager.getInstance().getUser().msgCount);
		} else {
			msgCountButton.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Starts the given activity with an explicit intent that carries no extras.
	 */
	private void openActivity(Class clazz){
		Intent i = new Intent();
		i.setClass(this, clazz);
		startActivity(i);
	}
	
	/**
	 * Pins section titles. For each of the cl, hy and dzrz sections, while y is above the
	 * section's bottom, reaching its top moves its title from the section into topTitleView, and
	 * scrolling back above its top puts the title back at index 0 of the section. topTitleView is
	 * emptied before each move, so it holds at most one title. For example, with clView spanning
	 * 800 to 1200, y = 900 pins clTitle and y = 700 restores it; at y = 1200 or more this section
	 * is not checked.
	 */
	@Override
	public void onScrollChanged(int y) {
		if (y < clView.getBottom()) {
			if (clTitle.getParent() != topTitleView && y >= clView.getTop()) {
				topTitleView.removeAllViews();
				// A view can have only one parent, so the title must leave its section before
				// addView, or Android throws IllegalStateException.
				clView.removeView(clTitle);
				topTitleView.addView(clTitle);
			}
			if (clTitle.getParent() == topTitleView && y < clView.getTop()) {
				topTitleView.removeAllViews();
				// Index 0 puts the title back as the first child, above the section's other
				// content.
				clView.addView(clTitle, 0);
			}
		}
		if (y < hyView.getBottom()) {
			if (hyTitle.getParent() != topTitleView && y >= hyView.getTop()) {
				topTitleView.removeAllViews();
				hyView.removeView(hyTitle);
				topTitleView.addView(hyTitle);
			}
			if (hyTitle.getParent() == topTitleView && y < hyView.getTop()) {
				topTitleView.removeAllViews();
				hyView.addView(hyTitle, 0);
			}
		}
		if (y < dzrzView.getBottom()) {
			if (dzrzTitle.getParent() != topTitleView && y >= dzrzView.getTop()) {
				topTitleView.removeAllViews();
				dzrzView.removeView(dzrzTitle);
				topTitleView.addView(dzrzTitle);
			}
			if (dzrzTitle.getParent() == topTitleView && y < dzrzView.getTop()) {
				topTitleView.removeAllViews();
				dzrzView.addView(dzrzTitle, 0);
			}
		}

	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.img_detail_msg:
				// The badge is hidden before the message screen opens; in this class it is shown
				// again only when initViews runs with msgCount above zero.
				msgCountButton.setVisibility(View.GONE);
				openActivity(MessageActivity.class);
				break;
			case R.id.img_detail_search:
				openActivity(SearchActivity.class);
				break;
			case R.id.btn_quotation:
			case R.id.gptj_view:
				// Both the quotation button and the gptj header open QuotationActivity, passing
				// the statistics object as a Serializable extra under "desc".
				Util.startActivityWithSerializable(this,QuotationActivity.class,"desc",dealsInfo.statistics);
				break;
			case R.id.btn_tobequotation:
				openActivity(ToBeQuotationActivity.class);
				break;
			case R.id.btn_zuoshi:
				openActivity(DzrzActivity.class);
				break;
			case R.id.today_luyan:
				Util.startActivity(this, InvestorsActivity.class);
				break;
			case R.id.btn_strategy_is_chosen:
				openActivity(SubCompanyInfoActivity.class);
				break;
			// The tab switches cast getParent to MainTabActivity, so this activity must be hosted
			// as a child of it; otherwise the parent is null or of another type, and the click
			// throws.
			case R.id.btn_attestation:
				((MainTabActivity) this.getParent()).showTab("TAB_TAG_OPTION", 0);
				break;
			case R.id.want_luyan:
				openActivity(SubLuYanInfoActivity.class);
				break;
			case R.id.luyanlist:
				// Opens the roadshow list with the "type" extra passed as the string "0".
				Util.startActivityWithStringExtra(this, LuYanActivity.class, "type", "0");
				break;
			case R.id.dzrz_more:
				openActivity(DzrzActivity.class);
				break;
			// hy more and cl more open the same message tab tag, with indices 1 and 0.
			case R.id.hy_more:
				((MainTabActivity) this.getParent()).showTab("TAB_TAG_MESSAGE", 1);
				break;
			case R.id.cl_more:
				((MainTabActivity) this.getParent()).showTab("TAB_TAG_MESSAGE", 0);
				break;
			case R.id.changeFirendMore:
				// Requests a new batch of recommended friends, giving the task friendHandler.
				new RecommendTask(this,this.friendHandler).start();
				break;
			default:
				break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_deals);
		context = this;
		// onCreate itself fills no views; it only starts HomeDataTask with dataHandler.
		new HomeDataTask(this,dataHandler).start();
	}
	
	@Override
	protected void onDestroy() {
		// The banner then stops at its last page instead of going round again.
		if (bannerPlayer != null) {
			bannerPlayer.setLoop(false);
		}
		super.onDestroy();
	}

}

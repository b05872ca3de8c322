/*
 * Shows one stock's detail screen, taking its code and name from the launching intent's string
 * extras and copying both into AppConfig. onCreate only starts a StockDataLoader with dataHandler;
 * setupViews reads the stock field, so it must be set before setupViews runs. setupViews must also
 * run before setupReportPager and setupChartPager, because it fills the fragment lists those
 * adapters are built from. Buttons on this screen open share, history, comment and deal screens,
 * passing the stock code and trade mode as string extras. onResume rebuilds the screen whenever
 * AppConfig.stockCode has moved to another stock.
 */
package com.belnonex.xiniu.ui.option;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belnonex.xiniu.R;
import com.belnonex.xiniu.adapter.MainPagerAdapter;
import com.belnonex.xiniu.model.StockDetail;
import com.belnonex.xiniu.session.AppConfig;
import com.belnonex.xiniu.task.StockDataLoader;
import com.belnonex.xiniu.ui.deals.DealsDetailsActivity;
import com.belnonex.xiniu.ui.dialogs.WeiXinDialog;
import com.belnonex.xiniu.util.Util;
import com.belnonex.xiniu.wedgit.CustomPager;
import com.belnonex.xiniu.wedgit.MyViewPager;
import com.belnonex.xiniu.wedgit.ScrollChangeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OptionInActivity extends FragmentActivity implements View.OnClickListener, ScrollChangeListener {

	/**
	 * Five chart-period radio buttons, filled by setupTopTabs in the same order as reportFragments
	 * is built.
	 */
	ArrayList topButtons = new ArrayList();
	ArrayList bottomButtons = new ArrayList();

	/**
	 * Given to the StockDataLoader started in onCreate.
	 */
	Handler dataHandler = new OptionInHandler(this);
	Handler chartHandler = new EmptyOptionHandler(this);
	
	private MainPagerAdapter reportAdapter;
	private ArrayList reportFragments;
	
	private ArrayList chartPages;
	private MainPagerAdapter chartAdapter;

	private RadioGroup bottomRadioGroup;
	private RadioGroup topRadioGroup;

	CustomPager pager;
	
	private ScrollView scrollView;
	private LinearLayout contentLayout;
	private LinearLayout yunyueLayout;
	private TextView addOptionButton;
	private int contentBottom;
	protected int watchState;
	
	MyViewPager reportPager;

	private String stockName;

	int stockCode; // from intent

	StockDetail stock;
	Context context;

	/**
	 * Static, so one list is shared by every instance of this screen and outlives each of them.
	 * setupViews pads it to five null slots only when it is empty, and onDestroy resets slots to
	 * null without removing them, so the size stays five after the first setup.
	 */
	public static List bitmaps = new ArrayList();

	/**
	 * A state of 0 shows the plus label; every other value, including negatives, shows the minus
	 * label.
	 */
	final void setWatchButtonText(int state) {
		if (state == 0) {
			addOptionButton.setText("+ 自选");
		} else {
			addOptionButton.setText("- 自选");
		}
	}

	/**
	 * Needs stock to be non-null, since it reads isFollowing, preclosePx and the price fields
	 * straight away.
	 */
	final void setupViews() {
		if (bitmaps.size() == 0) {
			bitmaps.add(null);
			bitmaps.add(null);
			bitmaps.add(null);
			bitmaps.add(null);
			bitmaps.add(null);
		}

		// Keeps its own copy of the follow state so the toggle listener can flip it without
		// changing stock.
		watchState = stock.isFollowing;
		findViewById(R.id.act_optionin_back)
				.setOnClickListener(this);

		scrollView = (ScrollView) findViewById(R.id.myscrollview);

		yunyueLayout = (LinearLayout) findViewById(R.id.yunyueBtn);

		addOptionButton = (TextView) findViewById(R.id.add_option1);
		setWatchButtonText(watchState);

		addOptionButton.setOnClickListener(new OptionToggleClickListener(this));
		yunyueLayout.setOnClickListener(this);

		pager = (CustomPager) findViewById(R.id.optionin_viewpager);
		chartPages = new ArrayList();
		// The five lower tabs' pages; the announcement fragment appears twice, told apart by its
		// last argument, 0 or 1.
		chartPages.add(new OverviewFragment(context, stockCode));
		chartPages.add(new EarningsFragment(context, stockCode));
		chartPages.add(new AnnouncementFragment(context, stockCode, 0));
		chartPages.add(new NewsFragment(context, stockCode));
		chartPages.add(new AnnouncementFragment(context, stockCode, 1));

		reportPager = (MyViewPager) findViewById(R.id.report_viewpager);
		// 设置视图可滑动
		reportPager.scrollable = true;
		reportFragments = new ArrayList();
		TimeIndexFragment timePage = new TimeIndexFragment();
		TimeIndexFragment dayPage = new TimeIndexFragment();
		KlineChartFragment dayKPage = new KlineChartFragment();
		KlineChartFragment weekKPage = new KlineChartFragment();
		KlineChartFragment monthKPage = new KlineChartFragment();
		// Only the first time page gets the stock data directly; the second is set up to request
		// its own data with the previous close as the reference price.
		timePage.setData(stock,false);
		dayPage.setupRequest(context, stockCode, stock.preclosePx);

		// The same class is used for all three K-line pages; the only difference is the middle
		// argument, 1, 2 or 3.
		dayKPage.setParams(context, 1, stockCode);
		weekKPage.setParams(context, 2, stockCode);
		monthKPage.setParams(context, 3, stockCode);

		reportFragments.add(timePage);
		reportFragments.add(dayPage);
		reportFragments.add(dayKPage);
		reportFragments.add(weekKPage);
		reportFragments.add(monthKPage);
		
		
		// These locals hide the stockName and stockCode fields, so the fields are read through
		// this below.
		TextView stockName = (TextView) findViewById(R.id.optionin_title_name);
		TextView stockCode = (TextView) findViewById(R.id.optionin_title_stack_code);
		TextView dateTime = (TextView) findViewById(R.id.optionin_data_time);
		TextView tranMode = (TextView) findViewById(R.id.optionin_tran_mode);
		
		TextView openPx = (TextView) findViewById(R.id.open_px);
		TextView preclosePx = (TextView) findViewById(R.id.preclose_px);
		TextView highPx = (TextView) findViewById(R.id.high_px);
		TextView lowPx = (TextView) findViewById(R.id.low_px);
		TextView businessAmount = (TextView) findViewById(R.id.business_amount);
		TextView peRate = (TextView) findViewById(R.id.pe_rate);
		TextView marketValue = (TextView) findViewById(R.id.market_value);
		TextView lastPx = (TextView) findViewById(R.id.last_px);
		TextView pxChange = (TextView) findViewById(R.id.px_change);
		TextView pxChangeRate = (TextView) findViewById(R.id.px_change_rate);
		TextView turnoverRatio = (TextView) findViewById(R.id.turnover_ratio);
		
		dateTime.setText(stock.dataTime);
		int tran_mode = stock.tranMode;
		// Only modes 1 and 2 restyle the badge; any other value leaves the layout's own text and
		// colours.
		if(tran_mode==1){
			tranMode.setText("协");
			tranMode.setBackgroundColor(Color.parseColor("#d1e3fd"));
			tranMode.setTextColor(getResources().getColor(R.color.blue));
		}else if(tran_mode==2){
			tranMode.setText("市");
			tranMode.setBackgroundColor(Color.parseColor("#faa014"));
			tranMode.setTextColor(getResources().getColor(R.color.white));
		}
		stockName.setText(this.stockName);
		stockCode.setText(this.stockCode + "");
		
		// A change of exactly 0.0 counts as a rise and is shown in red; only negative rates are
		// green.
		if (stock.pxChangeRate >= 0.0) {
			lastPx.setTextColor(getResources().getColor(R.color.option_red));
			pxChange.setTextColor(getResources().getColor(R.color.option_red));
			pxChangeRate.setTextColor(getResources().getColor(R.color.option_red));
		} else {
			lastPx.setTextColor(getResources().getColor(R.color.option_green));
			pxChange.setTextColor(getResources().getColor(R.color.option_green));
			pxChangeRate.setTextColor(getResources().getColor(R.color.option_green));
		}
		
		lastPx.setText(stock.lastPx + "");
		pxChange.setText(stock.pxChange + "");
		pxChangeRate.setText(stock.pxChangeRate + "%");
		openPx.setText(stock.openPx+"");
		preclosePx.setText(stock.preclosePx+"");
		highPx.setText(stock.highPx+"");
		lowPx.setText(stock.lowPx+"");
		businessAmount.setText(Util.formatMoney(stock.businessAmount));
		peRate.setText(stock.peRate+"");
		marketValue.setText(stock.marketValue+"");
		turnoverRatio.setText(stock.turnoverRatio+"%");
		
		findViewById(R.id.xiniuncBtn).setOnClickListener(this);
		findViewById(R.id.msgBtn).setOnClickListener(this);
		findViewById(R.id.sharebtn).setOnClickListener(this);
		// The deal button appears only for a positive dealId; for 0 or below it is hidden and
		// cannot be clicked.
		if (stock.dealId > 0) {
			yunyueLayout.setVisibility(View.VISIBLE);
			yunyueLayout.setClickable(true);
		}else{
			yunyueLayout.setVisibility(View.GONE);
			yunyueLayout.setClickable(false);
		}
	}

	/**
	 * Both pagers use the support fragment manager, so the fragment lists must be built by
	 * setupViews first.
	 */
	final void setupReportPager() {
		reportAdapter = new MainPagerAdapter(this.getSupportFragmentManager(),
				this.reportFragments);
		reportPager.setAdapter(this.reportAdapter);
		reportPager.setCurrentItem(0);
	}

	final void setupChartPager() {
		chartAdapter = new MainPagerAdapter(this.getSupportFragmentManager(), this.chartPages);
		pager.setAdapter(this.chartAdapter);
		pager.setCurrentItem(0);
	}

	/**
	 * Adds to topButtons without clearing it, so calling this twice would hold ten buttons.
	 */
	final void setupTopTabs() {
		topRadioGroup = (RadioGroup) findViewById(R.id.rg_topoptionin);

		topButtons.add((RadioButton) findViewById(R.id.rb_time));
		topButtons.add((RadioButton) findViewById(R.id.rb_day));
		topButtons.add((RadioButton) findViewById(R.id.rb_dayk));
		topButtons.add((RadioButton) findViewById(R.id.rb_weekk));
		topButtons.add((RadioButton) findViewById(R.id.rb_mounthk));
		topRadioGroup.setOnCheckedChangeListener(new TimeTabCheckListener(this));
	}

	final void setupBottomTabs() {
		bottomRadioGroup = (RadioGroup) findViewById(R.id.rg_optionin);
		bottomButtons.add((RadioButton) findViewById(R.id.rb_overview));
		bottomButtons.add((RadioButton) findViewById(R.id.rb_earnings));
		bottomButtons.add((RadioButton) findViewById(R.id.rb_shareholders));
		bottomButtons.add((RadioButton) findViewById(R.id.rb_annout));
		bottomButtons.add((RadioButton) findViewById(R.id.rb_annout1));
		bottomRadioGroup.setOnCheckedChangeListener(new StockTabCheckListener(this));
	}

	@Override
	public void onScrollChanged(int y) {
	}

	/**
	 * Ends this screen and opens a new one for the stock whose code and name are currently in
	 * AppConfig.stockCode and AppConfig.stockName. The code goes out as a string because onCreate parses
	 * it with Integer.parseInt.
	 */
	public void reloadForStock() {
		finish();
		Intent intent = new Intent();
		intent.setClass(this, OptionInActivity.class);
		intent.putExtra("stockcode", "" + AppConfig.stockCode);
		intent.putExtra("name", AppConfig.stockName);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.sharebtn: // 分享
			// The share URL is AppConfig.companyUrl with the numeric code appended, for example
			// code 830001 is added to the end of that base string.
			Map sharemap = new HashMap();
			sharemap.put("title", stockName + "(" + stockCode + ")");
			sharemap.put("desc",
					"最新价: " + stock.lastPx + "元\n市总值: " + stock.marketValue + " \n主营业务:"
							+ AppConfig.mainBusiness);
			sharemap.put("url", AppConfig.companyUrl + stockCode);
			Util.startActivityWithExtras(this, WeiXinDialog.class, sharemap);
			break;
		case R.id.xiniuncBtn:
			Map map = new HashMap();
			// Both values go out as strings, and ReviewOptionin runs Integer.parseInt on
			// "stockcode" and "staue", so they must stay plain integers.
			map.put("stockcode", stockCode + "");
			map.put("stockName", stockName);
			map.put("staue", stock.tranMode + "");
			Util.startActivityWithExtras(this, CompanyHistroyActivity.class, map);
			break;
		case R.id.msgBtn:
			Map map2 = new HashMap();
			map2.put("stockcode", stockCode + "");
			map2.put("stockName", stockName);
			map2.put("staue", stock.tranMode + "");
			Util.startActivityWithExtras(this, ReviewOptionin.class, map2);
			break;
		case R.id.act_optionin_back: // 返回键
			finish();
			break;
		case R.id.yunyueBtn:
			// Unlike the other screens, the deal screen gets an int extra under the "stockcode"
			// key, and its value is the deal id, not the stock code.
			int dealsId = stock.dealId;
			Intent intent = new Intent();
			intent.setClass(OptionInActivity.this, DealsDetailsActivity.class);
			intent.putExtra("stockcode", dealsId);
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_optionin);
		Util.initStatusBar(this);
		context = this;
		Intent intent = getIntent();
		// A missing or non-numeric "stockcode" extra makes Integer.parseInt throw
		// NumberFormatException, so callers must send the code as a digit string.
		this.stockCode = Integer.parseInt(intent.getStringExtra("stockcode"));
		// Published for other screens. ShowBigChartActivity takes its stock code and title from
		// AppConfig.stockCode and AppConfig.stockName, and onResume compares against them.
		AppConfig.stockCode = this.stockCode;
		this.stockName = intent.getStringExtra("name");
		AppConfig.stockName = this.stockName;

		// Nothing in onCreate fills stock or the views; it only hands dataHandler to the loader,
		// which is started with this.stockCode.
		new StockDataLoader(this, dataHandler, this.stockCode).start();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Recycles every cached bitmap and clears its slot, leaving the list size unchanged for
		// the next instance.
		for (int i = 0; i < bitmaps.size(); i++) {
			if (bitmaps.get(i) != null) {
				((Bitmap) bitmaps.get(i)).recycle();
				bitmaps.set(i, null);
			}
		}
		System.gc();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// AppConfig.stockCode is shared by all screens. If a later OptionInActivity switched it to
		// another stock, this one rebuilds itself for that stock on return.
		if (this.stockCode != AppConfig.stockCode) {
			reloadForStock();
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The bottom edge is read only once the window has focus and contentLayout has been set,
		// when layout positions are available.
		if (hasFocus && contentLayout != null) {
			contentBottom = contentLayout.getBottom();
		}
	}
}

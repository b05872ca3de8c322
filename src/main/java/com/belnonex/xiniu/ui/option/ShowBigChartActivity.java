/*
 * Shows large charts for the stock in AppConfig.stockCode, with its name from AppConfig.stockName.
 * onCreate starts a StockDataLoader with dataHandler, and initCharts needs the loaded stock.
 * initCharts builds the five chart pages, each set to big-chart mode and reporting to pageHandler.
 * setupPager needs those pages, and setupTabs gives each of five buttons its position 0 to 4 for
 * BigChartTabClickListener.
 */
package com.belnonex.xiniu.ui.option;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belnonex.xiniu.R;
import com.belnonex.xiniu.adapter.MainPagerAdapter;
import com.belnonex.xiniu.model.FilterOption;
import com.belnonex.xiniu.model.StockDetail;
import com.belnonex.xiniu.session.AppConfig;
import com.belnonex.xiniu.task.StockDataLoader;
import com.belnonex.xiniu.util.Util;
import com.belnonex.xiniu.wedgit.DayChartView;
import com.belnonex.xiniu.wedgit.KChartView;
import com.belnonex.xiniu.wedgit.MyViewPager;

import java.util.ArrayList;

public class ShowBigChartActivity extends FragmentActivity {

	StockDetail stock;
	Context context;
	private MainPagerAdapter pagerAdapter;
	private ArrayList pages;
	ArrayList tabButtons = new ArrayList();

	RadioGroup tabGroup;
	MyViewPager viewPager;

	/**
	 * Assigned from AppConfig.stockCode in onCreate.
	 */
	int stockCode; // from intent

	Handler dataHandler = new BigChartDataHandler(this);
	Handler pageHandler = new BigChartStateHandler(this);
	
	ProgressDialog loadingDialog;
	
	DayChartView dayChart;
	KChartView kChart;

	/**
	 * Adds sortOrder across every FilterOption in stock.trend and divides by 1000 with integer
	 * division. For example, totals of 1200 and 1300 make 2500, shown as 2; an empty trend gives
	 * 0.
	 */
	private int calculateVolume(){
		int vol = 0;
		for(int i = 0; i < stock.trend.size(); i++){
			FilterOption o = (FilterOption) stock.trend.get(i);
			vol += o.sortOrder;
		}
		return vol/1000;
	}
	/**
	 * Needs stock loaded first, since it reads dataTime, pxChangeRate, lastPx, trend and
	 * preclosePx.
	 */
	final void initCharts() {
		dayChart = (DayChartView) findViewById(R.id.big_daychartview);
		kChart = (KChartView) findViewById(R.id.big_kchartview);
		findViewById(R.id.btn_bigchart_close).setOnClickListener(new BigChartCloseListener(this));
		
		((TextView)findViewById(R.id.tvName)).setText(AppConfig.stockName);
		((TextView)findViewById(R.id.tvDatetime)).setText(stock.dataTime);
		((TextView)findViewById(R.id.tvCount)).setText("成交"+ calculateVolume() + "手");
		TextView tvPrice = (TextView)findViewById(R.id.tvPrice);
		// Same colour rule as the detail screen: a change of 0.0 or more is red, a negative change
		// is green.
		if (stock.pxChangeRate >= 0.0) {
			tvPrice.setTextColor(getResources().getColor(R.color.option_red));
		} else {
			tvPrice.setTextColor(getResources().getColor(R.color.option_green));
		}
		tvPrice.setText("" + stock.lastPx);
		viewPager = (MyViewPager) findViewById(R.id.report_big_viewpager);
		pages = new ArrayList();
		TimeIndexFragment timePage = new TimeIndexFragment();
		TimeIndexFragment dayPage = new TimeIndexFragment();
		// The page order here, time, day, then the three K-line pages, is the order the pager
		// shows them in.
		timePage.setData(stock,false);
		dayPage.setupRequest(context, stockCode, stock.preclosePx);
		timePage.setBigChart();
		dayPage.setBigChart();
		timePage.setCallback(pageHandler);
		dayPage.setCallback(pageHandler);
		
		pages.add(timePage);
		pages.add(dayPage);

		KlineChartFragment dayKPage = new KlineChartFragment();
		KlineChartFragment weekKPage = new KlineChartFragment();
		KlineChartFragment monthKPage = new KlineChartFragment();
		dayKPage.setParams(context, 1, stockCode);
		weekKPage.setParams(context, 2, stockCode);
		monthKPage.setParams(context, 3, stockCode);
		dayKPage.enableBigChart();
		weekKPage.enableBigChart();
		monthKPage.enableBigChart();
		dayKPage.setHandler(pageHandler);
		weekKPage.setHandler(pageHandler);
		monthKPage.setHandler(pageHandler);
		pages.add(dayKPage);
		pages.add(weekKPage);
		pages.add(monthKPage);
	}

	final void setupPager() {
		pagerAdapter = new MainPagerAdapter(this.getSupportFragmentManager(), this.pages);
		viewPager.setAdapter(this.pagerAdapter);
		// Page changes are reported to BigChartPageChangeListener; the pager starts on page 0.
		viewPager.setOnPageChangeListener(new BigChartPageChangeListener(this));
		viewPager.setCurrentItem(0);
	}

	final void setupTabs() {
		tabGroup = (RadioGroup) findViewById(R.id.rg_big_chart);

		this.tabButtons.add((RadioButton) findViewById(R.id.rb_big_chart_time));
		this.tabButtons.add((RadioButton) findViewById(R.id.rb_big_chart_day));
		this.tabButtons.add((RadioButton) findViewById(R.id.rb_big_chart_dayk));
		this.tabButtons.add((RadioButton) findViewById(R.id.rb_big_chart_weekk));
		this.tabButtons.add((RadioButton) findViewById(R.id.rb_big_chart_mounthk));
		((RadioButton)this.tabButtons.get(0)).setOnClickListener(new BigChartTabClickListener(this, 0));
		((RadioButton)this.tabButtons.get(1)).setOnClickListener(new BigChartTabClickListener(this, 1));
		((RadioButton)this.tabButtons.get(2)).setOnClickListener(new BigChartTabClickListener(this, 2));
		((RadioButton)this.tabButtons.get(3)).setOnClickListener(new BigChartTabClickListener(this, 3));
		((RadioButton)this.tabButtons.get(4)).setOnClickListener(new BigChartTabClickListener(this, 4));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_showbigchart);
		Util.initStatusBar(this);
		context = this;
		// The code comes from AppConfig, not the intent, so it is whatever stock the detail screen
		// last published.
		stockCode = AppConfig.stockCode;
		new StockDataLoader(this, dataHandler, this.stockCode).start();
	}

	@Override
	protected void onDestroy() {
		// The dialog is dismissed before the activity is torn down, so its window is not left
		// attached.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		super.onDestroy();
	}
}

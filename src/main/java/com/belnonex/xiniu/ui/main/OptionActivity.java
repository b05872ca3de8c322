/*
 * Shows the watch-list screen: two index panels at the top and a list of tags below. The data
 * comes from CompanyOptionTask, which reports to dataHandler; initViews reads optionData, so
 * optionData must be filled before it runs. The price and change-rate headers each cycle through
 * unsorted, one direction and the other, showing a sorted copy so the original order can be
 * restored. Clicks open search, edit or an index detail screen, and pull-to-refresh goes to
 * OptionRefreshListener.
 */
package com.belnonex.xiniu.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.belnonex.xiniu.R;
import com.belnonex.xiniu.adapter.OptionBottomAdapter;
import com.belnonex.xiniu.model.CategoryLists;
import com.belnonex.xiniu.model.InvestmentRecord;
import com.belnonex.xiniu.task.CompanyOptionTask;
import com.belnonex.xiniu.ui.option.EditOptionActivity;
import com.belnonex.xiniu.ui.option.OptionInActivity;
import com.belnonex.xiniu.ui.option.SearchActivity;
import com.belnonex.xiniu.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OptionActivity extends Activity implements View.OnClickListener {

	/*--------Variables declaration Start------------*/

	private LinearLayout indexLayout;
	private LinearLayout makerLayout;
	private ListView optionList;
	private OptionBottomAdapter optionAdapter;

	private TextView priceSortView;
	private TextView changeSortView;

	/**
	 * Indexed by sort state: 0 shows no arrow, 1 a down arrow, 2 an up arrow.
	 */
	private static final String[] sortArrows = { "", "↓", "↑" };

	/**
	 * Each cycles 0, 1, 2 on its own; sorting one column does not reset the other's state or
	 * label.
	 */
	private int priceSortState, changeSortState;

	Context context;

	PullToRefreshScrollView refreshView;

	CategoryLists optionData;

	/**
	 * Passed to each CompanyOptionTask started in onCreate and onResume.
	 */
	Handler dataHandler = new OptionActivityHandler(this);

	/*--------Variables declaration End--------------*/

	/*--------Initialization functions Start-------*/

	final void initViews() {
		indexLayout = (LinearLayout) findViewById(R.id.sbczview);
		makerLayout = (LinearLayout) findViewById(R.id.sbzsview);

		indexLayout.setOnClickListener(this);
		makerLayout.setOnClickListener(this);

		refreshView = (PullToRefreshScrollView) findViewById(R.id.sc_option);
		refreshView.setOnRefreshListener(new OptionRefreshListener(this));
		ImageView optionSearch = (ImageView) findViewById(R.id.option_search);
		ImageView optionEdit = (ImageView) findViewById(R.id.option_edit);
		optionEdit.setOnClickListener(this);
		TextView marketMaker = (TextView) findViewById(R.id.act_option_marketmaker);
		TextView marketLastPrice = (TextView) findViewById(R.id.act_option_marketmaker_last_px);
		TextView marketPriceChange = (TextView) findViewById(R.id.act_option_marketmaker_px_change);
		TextView marketPriceChangeRate = (TextView) findViewById(R.id.act_option_marketmaker_px_change_rate);
		TextView stockIndexName = (TextView) findViewById(R.id.act_option_component_index);
		TextView stockIndexPrice = (TextView) findViewById(R.id.act_option_component_index_last_px);
		TextView stockIndexChange = (TextView) findViewById(R.id.act_option_component_index_px_change);
		TextView stockIndexChangeRate = (TextView) findViewById(R.id.act_option_component_index_px_change_rate);

		List indices = optionData.categories;
		// The first record fills the market-maker row and the second the component-index row; a
		// list with fewer than two entries throws here.
		InvestmentRecord investmentRecord1 = (InvestmentRecord) indices.get(0);
		InvestmentRecord investmentRecord2 = (InvestmentRecord) indices.get(1);

		marketMaker.setText(investmentRecord1.name);
		// Only the first row's price colour follows share: zero or above is red, below zero green.
		if (investmentRecord1.share >= 0) {
			marketLastPrice.setTextColor(getResources().getColor(R.color.option_red));
		} else {
			marketLastPrice.setTextColor(getResources().getColor(R.color.option_green));
		}
		marketLastPrice.setText("" + investmentRecord1.amount);
		marketPriceChange.setText("" + investmentRecord1.ratio);
		marketPriceChangeRate.setText(investmentRecord1.share + "%");

		stockIndexName.setText(investmentRecord2.name);
		stockIndexPrice.setText("" + investmentRecord2.amount);
		stockIndexChange.setText("" + investmentRecord2.ratio);
		stockIndexChangeRate.setText(investmentRecord2.share + "%");

		optionSearch.setOnClickListener(this);

		optionList = (ListView) findViewById(R.id.act_option_lv);
		// The adapter starts on optionData.tags itself; the sort methods swap in a sorted copy and
		// put this list back when their state returns to 0.
		optionAdapter = new OptionBottomAdapter(context, optionData.tags);
		optionList.setAdapter(optionAdapter);
		optionList.setOnItemClickListener(new OptionItemClickListener(this, optionData));

		Util.setListViewHeightToContent(optionList);
		optionList.setFocusable(false);
		refreshView.getRefreshableView()
				.smoothScrollTo(0, 1);

		priceSortView = (TextView) findViewById(R.id.priceview);
		priceSortView.setOnClickListener(this);
		changeSortView = (TextView) findViewById(R.id.zdview);
		changeSortView.setOnClickListener(this);
	}

	/*--------Initialization functions End-------*/

	/*--------Variable functions Start-----------*/

	private void sortByPrice() {
		// States go 0, 1, 2, 0: from 2 the increment gives 3, which wraps to 0 and brings back the
		// original order.
		priceSortState++;
		priceSortState = priceSortState > 2 ? 0 : priceSortState;
		priceSortView.setText("最新价 " + sortArrows[priceSortState]);
		// With zero or one tag the label still changes but the list is left alone.
		if (optionData.tags.size() > 1) {
			if (priceSortState > 0) {
				// ArrayList.clone makes a shallow copy, so sorting reorders only the copy and
				// optionData.tags keeps its original order for state 0.
				ArrayList clone = (ArrayList) optionData.tags
						.clone();
				// The comparator is given the state, so states 1 and 2 give the two sort orders.
				Collections.sort(clone, new PriceComparator(priceSortState));
				optionAdapter.setItems(clone);
				optionAdapter.notifyDataSetChanged();
			} else {
				optionAdapter.setItems(optionData.tags);
				optionAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Works like sortByPrice for the change-rate column, with its own state and
	 * ChangeRateComparator.
	 */
	private void sortByChange() {
		changeSortState++;
		changeSortState = changeSortState > 2 ? 0 : changeSortState;
		changeSortView.setText("涨跌幅 " + sortArrows[changeSortState]);
		if (optionData.tags.size() > 1) {
			if (changeSortState > 0) {
				ArrayList clone = (ArrayList) optionData.tags
						.clone();
				Collections.sort(clone, new ChangeRateComparator(changeSortState));
				optionAdapter.setItems(clone);
				optionAdapter.notifyDataSetChanged();
			} else {
				optionAdapter.setItems(optionData.tags);
				optionAdapter.notifyDataSetChanged();
			}
		}

	}

	public void openIndexDetail(String code, String title) {
		// Explicit intent for OptionInActivity carrying the code as stockcode and the title as
		// name.
		Intent mainOptionChild = new Intent();
		mainOptionChild.setClass(context, OptionInActivity.class);
		mainOptionChild.putExtra("stockcode", "" + code);
		mainOptionChild.putExtra("name", title);
		startActivity(mainOptionChild);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.option_edit:
			intent = new Intent();
			intent.setClass(this, EditOptionActivity.class);
			startActivity(intent);
			break;
		case R.id.sbczview:
			// The two header panels open the detail screen with fixed codes and titles.
			openIndexDetail("899001", "三板成指");
			break;
		case R.id.sbzsview:
			openIndexDetail("899002", "三板做市");
			break;
		case R.id.option_search:
			intent = new Intent();
			intent.setClass(this, SearchActivity.class);
			startActivity(intent);
			break;
		case R.id.priceview:
			sortByPrice();
			break;
		case R.id.zdview:
			sortByChange();
			break;
		}
	}

	/*--------Variable functions End-----------*/

	/*--------Functions override Start---------*/

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_option);
		context = this;
		// onResume also runs right after onCreate, so the first display starts this task and a
		// second one from onResume.
		CompanyOptionTask task = new CompanyOptionTask(this, dataHandler);
		task.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads the data each time the activity returns to the foreground.
		CompanyOptionTask task = new CompanyOptionTask(this, dataHandler);
		task.start();
	}

	/*--------Functions override End----------*/
}

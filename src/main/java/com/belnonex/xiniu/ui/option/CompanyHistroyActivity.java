/*
 * Shows one stock's header and three swipeable pages built for the same stock code. A radio tab
 * row and three line indicators follow the selected page. onCreate reads the code, name and state
 * from the intent, fills the header, then builds the pager. Page swipes come back through
 * onPageSelected, while tab changes go to CompanyHistoryCheckListener.
 */
package com.belnonex.xiniu.ui.option;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belnonex.xiniu.R;
import com.belnonex.xiniu.adapter.MainPagerAdapter;
import com.belnonex.xiniu.util.Util;

import java.util.ArrayList;

public class CompanyHistroyActivity extends FragmentActivity implements OnPageChangeListener,OnClickListener{
	
	ViewPager pager;
	private RadioGroup tabGroup;
	private ArrayList fragments;
	
	/**
	 * Assigned at the end of onCreate; highlightIndicator needs all three.
	 */
	ImageView lineIndicator0,lineIndicator1,lineIndicator2;
	
	/**
	 * Resets all three lines to gray, then marks the given one blue, so exactly one is
	 * highlighted.
	 */
	void highlightIndicator(ImageView indicator){
		
		lineIndicator0.setBackgroundResource(R.drawable.option_gray_line);
		lineIndicator1.setBackgroundResource(R.drawable.option_gray_line);
		lineIndicator2.setBackgroundResource(R.drawable.option_gray_line);
		indicator.setBackgroundResource(R.drawable.option_blue_line);
	}
	
	
	@Override
	public void onPageSelected(int idx) {
		// Page index i matches radio button i and line i, in the order the fragments are added in
		// onCreate. Other indexes are ignored.
		switch(idx){
		case 0:
			highlightIndicator(lineIndicator0);
			tabGroup.check(R.id.company_dev_rad0);
			break;
		case 1:
			highlightIndicator(lineIndicator1);
			tabGroup.check(R.id.company_dev_rad1);
			
			break;
		case 2:
			highlightIndicator(lineIndicator2);
			tabGroup.check(R.id.company_dev_rad2);
			break;
		}
	}

	/**
	 * Scroll progress is not used; only the final page selection updates the tabs.
	 */
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onClick(View v) {

		switch(v.getId()){
		case R.id.act_optionin_back:
			finish();
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.company_history);	
		Util.initStatusBar(this);
		tabGroup = (RadioGroup)findViewById(R.id.companyhistoryRds);
		tabGroup.setOnCheckedChangeListener(new CompanyHistoryCheckListener(this));
		// The "stockcode" and "staue" extras must be numeric strings, or Integer.parseInt throws
		// NumberFormatException. Parsing also drops leading zeros, so "000123" is shown as "123".
		final int stockCode = Integer.parseInt(getIntent().getStringExtra("stockcode"));
		final String stockName = getIntent().getStringExtra("stockName");
		final int state =Integer.parseInt( getIntent().getStringExtra("staue"));
		
		TextView name = (TextView)findViewById(R.id.optionin_title_name);
		TextView code = (TextView)findViewById(R.id.optionin_title_stack_code);
		TextView tranMode = (TextView)findViewById(R.id.optionin_tran_mode);
	    // state 1 shows "协" and 2 shows "市". Other values keep the layout's defaults.
	    if(state == 1){
	    	//协议转让
	    	tranMode.setText("协");
	    	tranMode.setBackgroundColor(Color.parseColor("#d1e3fd"));
	    	tranMode.setTextColor(getResources().getColor(R.color.blue));
	    	
	    }else if(state == 2){
	    	tranMode.setText("市");
	    	tranMode.setBackgroundColor(Color.parseColor("#faa014"));
	    	tranMode.setTextColor(getResources().getColor(R.color.white));
	    }
	    
	    name.setText(stockName);
	    code.setText(stockCode+"");
		
		
		pager = (ViewPager)findViewById(R.id.pager);
		// Index 0 is HistoryDzFragment, 1 is IndexHistoryFragment and 2 is DevListFragment, each
		// given the same stock code.
		fragments = new ArrayList();
		fragments.add(new HistoryDzFragment(stockCode));
		fragments.add(new IndexHistoryFragment(stockCode));
		fragments.add(new DevListFragment(stockCode));
		MainPagerAdapter adapter = new MainPagerAdapter(getSupportFragmentManager(),fragments);
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(this);
		
		lineIndicator0 = (ImageView)findViewById(R.id.line0);
		lineIndicator1 = (ImageView)findViewById(R.id.line1);
		lineIndicator2 = (ImageView)findViewById(R.id.line2);
		
		findViewById(R.id.act_optionin_back).setOnClickListener(this);
		
	}
	
	
	
}

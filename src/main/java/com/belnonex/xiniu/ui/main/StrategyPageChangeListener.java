/*
 * Keeps InvestStrategyActivity's tab markers in step with the ViewPager: a selected page checks
 * its radio button and moves the blue underline to its tab.
 */
package com.belnonex.xiniu.ui.main;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

import com.belnonex.xiniu.R;

class StrategyPageChangeListener implements ViewPager.OnPageChangeListener {
	final InvestStrategyActivity activity;

	public StrategyPageChangeListener(InvestStrategyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, 
			int arg2) {

	}

	@Override
	public void onPageSelected(int i) {
		((RadioButton) activity.radioButtons.get(i)).setChecked(true);// 切换按钮
		// Only pages 0 (strategy) and 1 (concept) recolour the icons; any other index only checks
		// its radio button.
		switch (i) {
		case 0:
			activity.strategyIcon.setBackgroundResource(R.drawable.option_blue_line);
			activity.gainianIcon
					.setBackgroundResource(R.drawable.option_gray_line);
			break;
		case 1:
			activity.gainianIcon.setBackgroundResource(R.drawable.option_blue_line);
			activity.strategyIcon
					.setBackgroundResource(R.drawable.option_gray_line);
			break;
		}

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}
}

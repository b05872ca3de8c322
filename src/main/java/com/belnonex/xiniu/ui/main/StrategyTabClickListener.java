/*
 * Tab click listener bound to one page index: a click moves the ViewPager to that page and checks
 * the matching radio button.
 */
package com.belnonex.xiniu.ui.main;

import android.view.View;
import android.widget.RadioButton;

class StrategyTabClickListener implements View.OnClickListener {
	final InvestStrategyActivity activity;
	/**
	 * Set once at construction; it indexes both the pager's pages and radioButtons.
	 */
	private int position;

	public StrategyTabClickListener(InvestStrategyActivity activity, int pos) {
		this.activity = activity;
		position = pos;
	}

	@Override
	public void onClick(View v) {
		activity.viewPager.setCurrentItem(position);
		((RadioButton) activity.radioButtons.get(position)).setChecked(true);
		
	}
}

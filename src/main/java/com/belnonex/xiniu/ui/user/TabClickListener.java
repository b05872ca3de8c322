/*
 * Moves LoginAndRegistAct's pager to a fixed tab index and checks that tab's button.
 */
package com.belnonex.xiniu.ui.user;

import android.view.View;
import android.widget.RadioButton;

class TabClickListener implements View.OnClickListener {
	final LoginAndRegistAct activity;
	private int tabIndex;

	public TabClickListener(LoginAndRegistAct activity, int index) {
		this.activity = activity;
		this.tabIndex = index;
	}

	@Override
	public void onClick(View v) {
		// When the page actually changes, onPageSelected then recolours the tabs and moves the
		// triangle.
		activity.viewPager.setCurrentItem(tabIndex);
		((RadioButton) activity.tabButtons.get(tabIndex)).setChecked(true);
	}
}

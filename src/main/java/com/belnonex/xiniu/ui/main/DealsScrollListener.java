package com.belnonex.xiniu.ui.main;

import android.view.View;

/**
 * Hands the scroll position of the home screen's scroll view to DealsActivity.onScrollChanged,
 * which pins the section titles.
 */
class DealsScrollListener implements View.OnScrollChangeListener {

	final DealsActivity activity;

	DealsScrollListener(DealsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
		activity.onScrollChanged(scrollY);
	}
}

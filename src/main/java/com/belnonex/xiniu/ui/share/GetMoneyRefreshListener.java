/*
 * Handles a pull-to-refresh on the withdrawal list by setting the last-updated label to the
 * current abbreviated date and time, then reloading from the first page.
 */
package com.belnonex.xiniu.ui.share;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class GetMoneyRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final XncbGetMoneyActivity activity;

	GetMoneyRefreshListener(XncbGetMoneyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// abbreviated date and time
		String label = DateUtils.formatDateTime(
				this.activity.getApplicationContext(),
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// Resetting page to 0 makes GetMoneyHandler recompute pageCount and makes showItems
		// replace the rows instead of appending.
		this.activity.page = 0;
		this.activity.loadPage();
	}
}

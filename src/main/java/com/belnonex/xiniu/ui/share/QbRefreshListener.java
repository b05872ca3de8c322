/*
 * On pull-to-refresh of the record list, sets the last-updated label to the current abbreviated
 * date and time, then reloads from page 0.
 */
package com.belnonex.xiniu.ui.share;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class QbRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final XncbQbActivity activity;

	QbRefreshListener(XncbQbActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// abbreviated date and time
		String label = DateUtils.formatDateTime(
				this.activity.getApplicationContext(),
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// Page 0 tells QbHandler to recompute pageCount and tells showItems to replace the items
		// rather than append them.
		this.activity.page = 0;
		this.activity.loadPage();
	}
}

package com.belnonex.xiniu.ui.deals;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-to-refresh restarts the current tab at page 0, which makes the list handler replace rows
 * rather than append them.
 */
class DzrzRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final DzrzActivity activity;

	DzrzRefreshListener(DzrzActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(
			PullToRefreshBase<ListView> refreshView) {

		// Stamps the refresh header with the current abbreviated date and time.
		String label = DateUtils.formatDateTime(activity.getApplicationContext(),
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// Before the stats arrive there is no tab to page; their arrival loads the first page.
		if (activity.details == null) {
			refreshView.onRefreshComplete();
			return;
		}
		// 重置分页
		activity.resetPaging();
		// 启动分页
		activity.loadPage();
	}
}

/*
 * On a pull-down refresh, stamps the header with the current date and time, then resets the
 * activity to page 0 and reloads. Page 0 makes LuYanListHandler replace the list and recompute
 * totalPages.
 */
package com.belnonex.xiniu.ui.luyan;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class LuYanRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	final LuYanActivity activity;
	
	LuYanRefreshListener(LuYanActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		
		String label = DateUtils.formatDateTime(activity.getApplicationContext(), System.currentTimeMillis(),
            DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

		// Update the LastUpdatedLabel
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		
        activity.page = 0;
        activity.loadList();
	}
}

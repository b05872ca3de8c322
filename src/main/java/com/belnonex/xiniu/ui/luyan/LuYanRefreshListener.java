package com.belnonex.xiniu.ui.luyan;

import android.text.format.DateUtils;

import com.handmark.pulltorefresh.library.g;
import com.handmark.pulltorefresh.library.o;

class LuYanRefreshListener implements o {

	final LuYanActivity activity;
	
	LuYanRefreshListener(LuYanActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Stamps the pull header with the current date and time, then resets to page 0 so the handler
	 * replaces the list and recomputes totalPages.
	 */
	@Override
	public void a(g refreshView) {
		
		String label = DateUtils.formatDateTime(activity.getApplicationContext(), System.currentTimeMillis(),
            DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

		// Update the LastUpdatedLabel
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		
        activity.page = 0;
        activity.loadList();
	}
}

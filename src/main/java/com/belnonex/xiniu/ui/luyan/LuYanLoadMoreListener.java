package com.belnonex.xiniu.ui.luyan;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class LuYanLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {

	final LuYanActivity activity;
	
	LuYanLoadMoreListener(LuYanActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onLastItemVisible() {
		// page advances even past totalPages; only a refresh resets it to 0. Pages are zero-based,
		// so the last one is totalPages - 1.
		activity.page++;
		if(activity.page < activity.totalPages) {
			activity.loadList();
		}
	}
}

package com.belnonex.xiniu.ui.deals;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class DzrzLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {
	final DzrzActivity activity;

	DzrzLoadMoreListener(DzrzActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLastItemVisible() {
		activity.pageIndex += 1;
		System.out.print(activity.pageIndex+"<<<<<");
		// From pageCount on no request is made; the last page's reply holds what is left. With
		// fewer than 50 records pageCount is 0, so load-more never fetches.
		if(activity.pageIndex < activity.pageCount){
			// 启动分页
			activity.loadPage();
		}
		
		
	}
}

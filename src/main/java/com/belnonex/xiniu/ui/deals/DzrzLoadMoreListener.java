package com.belnonex.xiniu.ui.deals;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.belnonex.xiniu.model.ProjectDoc;

class DzrzLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {
	final DzrzActivity activity;

	DzrzLoadMoreListener(DzrzActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLastItemVisible() {
		activity.pageIndex += 1;
		System.out.print(activity.pageIndex+"<<<<<");
		// 最后一页特殊处理
		if(activity.pageIndex == activity.pageCount){
			int status = ((ProjectDoc)activity.details.get(activity.selectedIndex)).count;
			activity.pageSize = status % 50 == 0 ? 50 : status % 50;
		}
		// Past pageCount no request is made. With fewer than 50 records pageCount is 0, so
		// load-more never fetches.
		if(activity.pageIndex <= activity.pageCount){
			// 启动分页
			activity.loadPage();
		}
		
		
	}
}

package com.belnonex.xiniu.ui.share;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class GetMoneyLastItemListener implements PullToRefreshBase.OnLastItemVisibleListener {
	final XncbGetMoneyActivity activity;

	GetMoneyLastItemListener(XncbGetMoneyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLastItemVisible() {
		// page goes up on every call, even past pageCount once nothing more loads. Only a refresh
		// resets it. Pages are zero-based, so the last one is pageCount - 1.
		this.activity.page += 1;
		if (this.activity.page < this.activity.pageCount)
			this.activity.loadPage();
	}
}

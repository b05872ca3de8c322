package com.belnonex.xiniu.ui.share;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class QbLastItemListener implements PullToRefreshBase.OnLastItemVisibleListener {
	final XncbQbActivity activity;

	QbLastItemListener(XncbQbActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLastItemVisible() {
		// page goes up before the check. Pages are zero-based, so a load happens only while page
		// stays below pageCount.
		this.activity.page += 1;
		if (this.activity.page < this.activity.pageCount)
			this.activity.loadPage();
	}
}

package com.belnonex.xiniu.ui.share;

import android.text.format.DateUtils;

import com.handmark.pulltorefresh.library.g;
import com.handmark.pulltorefresh.library.o;

class QbRefreshListener implements o {
	final XncbQbActivity activity;

	QbRefreshListener(XncbQbActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(g refreshView) {
		// abbreviated date and time
		String label = DateUtils.formatDateTime(
				this.activity.getApplicationContext(),
				System.currentTimeMillis(), 524305);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// Resetting page to 0 makes QbHandler recompute pageCount and makes showItems replace the
		// list.
		this.activity.page = 0;
		this.activity.loadPage();
	}
}

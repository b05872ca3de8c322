package com.belnonex.xiniu.ui.share;

import android.text.format.DateUtils;

import com.handmark.pulltorefresh.library.g;
import com.handmark.pulltorefresh.library.o;

class GetMoneyRefreshListener implements o {
	final XncbGetMoneyActivity activity;

	GetMoneyRefreshListener(XncbGetMoneyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(g refreshView) {
		// abbreviated date and time
		String label = DateUtils.formatDateTime(
				this.activity.getApplicationContext(),
				System.currentTimeMillis(), 524305);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// page must be 0 before loadPage runs. GetMoneyHandler then recomputes pageCount, and
		// showItems replaces the list instead of appending to it.
		this.activity.page = 0;
		this.activity.loadPage();
	}
}

package com.belnonex.xiniu.ui.main;

import android.widget.ScrollView;

import com.belnonex.xiniu.task.CompanyOptionTask;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-to-refresh reloads the watch-list; OptionActivityHandler redraws it and closes the refresh.
 */
class OptionRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
	final OptionActivity activity;

	OptionRefreshListener(OptionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
		new CompanyOptionTask(activity, activity.dataHandler).start();
	}
}

package com.belnonex.xiniu.ui.main;

import android.widget.ScrollView;

import com.belnonex.xiniu.task.HomeDataTask;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-to-refresh reloads the home data; DealsHandler redraws the screen and closes the refresh.
 */
class DealsRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {

	final DealsActivity activity;

	DealsRefreshListener(DealsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
		new HomeDataTask(activity, activity.dataHandler).start();
	}
}

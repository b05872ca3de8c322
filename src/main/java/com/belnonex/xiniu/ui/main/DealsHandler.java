package com.belnonex.xiniu.ui.main;

import android.os.Handler;
import android.os.Message;

import com.belnonex.xiniu.util.Util;

/**
 * HomeDataTask stores the home data in PrefsManager and then reports what 2, so initViews reads it
 * from there. A pull-to-refresh in progress is closed either way.
 */
class DealsHandler extends Handler {

	final DealsActivity activity;

	DealsHandler(DealsActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 2:
			activity.initViews();
			activity.refreshScrollView.onRefreshComplete();
			break;
		case 3:
			if (activity.refreshScrollView != null) {
				activity.refreshScrollView.onRefreshComplete();
			}
			Util.showToast(activity, msg.obj.toString());
			break;
		}
	}
}

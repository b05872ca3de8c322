package com.belnonex.xiniu.ui.own;

import android.os.Handler;
import android.os.Message;

import com.belnonex.xiniu.model.ProjectInfo;

/**
 * UserInfoTask reply: 2 carries the person's ProjectInfo.
 */
class HomeDataHandler extends Handler {
	final HomeActivity activity;

	HomeDataHandler(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 2) {
			// Kept on the activity: the stock rows' click listener reads it.
			activity.detail = (ProjectInfo) msg.obj;
			activity.showDetail(activity.detail);
		}
	}
}

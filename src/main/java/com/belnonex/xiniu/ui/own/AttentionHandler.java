package com.belnonex.xiniu.ui.own;

import android.os.Handler;
import android.os.Message;

import com.belnonex.xiniu.util.Util;

import java.util.List;

/**
 * FollowDealTask reply: 2 carries the followed deals (TaskProgress) and builds the list, 3 a
 * failure message.
 */
class AttentionHandler extends Handler {
	final AttentionProjectActivity activity;

	AttentionHandler(AttentionProjectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			activity.items = (List) msg.obj;
			activity.initViews();
			break;
		case 3:
			Util.showToast(activity, (String) msg.obj);
			break;
		}
	}
}

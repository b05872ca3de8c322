package com.belnonex.xiniu.ui.main;

import android.os.Handler;
import android.os.Message;

import com.belnonex.xiniu.model.CategoryLists;
import com.belnonex.xiniu.util.Util;

class OptionActivityHandler extends Handler {
	final OptionActivity activity;

	OptionActivityHandler(OptionActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			// optionData is set first, because initViews reads it.
			activity.optionData = (CategoryLists) msg.obj;
			activity.initViews();
			activity.refreshView.onRefreshComplete();
			break;
		case 3:
			if (activity.refreshView != null) {
				activity.refreshView.onRefreshComplete();
			}
			Util.showToast(activity, msg.obj.toString());
			break;
		}
	}
}

package com.belnonex.xiniu.ui.own;

import android.os.Handler;
import android.os.Message;

import com.belnonex.xiniu.util.Util;

import java.util.List;

/**
 * InvestListTask reply: 2 carries the user's invest projects (DealDetail), 3 a failure message.
 */
class InvestProjectHandler extends Handler {
	final InvestProjectActivity activity;

	InvestProjectHandler(InvestProjectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			activity.loadingDialog.dismiss();
			// Kept on the activity: the row click listener finds the tapped project here.
			activity.items = (List) msg.obj;
			activity.showProjects(activity.items);
			break;
		case 3:
			activity.loadingDialog.dismiss();
			Util.showToast(activity, (String) msg.obj);
			break;
		}
	}
}

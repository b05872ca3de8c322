package com.belnonex.xiniu.ui.main;

import android.os.Handler;
import android.os.Message;

import com.belnonex.xiniu.util.Util;

/**
 * Once the profile is saved the new user goes on to the tabs; a refusal shows the server's text.
 */
class PerfectInfoHandler extends Handler {
	final PerfectInfoActivity activity;

	PerfectInfoHandler(PerfectInfoActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			Util.startActivity(activity, MainTabActivity.class);
			activity.finish();
			break;
		case 3:
			Util.showToast(activity, msg.obj.toString());
			break;
		}
	}
}

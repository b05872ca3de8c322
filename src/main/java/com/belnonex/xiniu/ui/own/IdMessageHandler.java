package com.belnonex.xiniu.ui.own;

import android.os.Handler;
import android.os.Message;

import com.belnonex.xiniu.util.Util;

/**
 * EditUserInfoThread reply for the profile editor: 2 saved (the screen closes), 3 the server's
 * message.
 */
class IdMessageHandler extends Handler {
	final IdMessageActivity activity;

	IdMessageHandler(IdMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			activity.progressDialog.dismiss();
			Util.showToast(activity, "个人资料保存成功");
			activity.finish();
			break;
		case 3:
			activity.progressDialog.dismiss();
			Util.showToast(activity, (String) msg.obj);
			break;
		}
	}
}

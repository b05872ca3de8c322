package com.belnonex.xiniu.ui.own;

import android.os.Handler;
import android.os.Message;

import com.belnonex.xiniu.util.Util;

/**
 * FeedbackTask reply: 2 thanks the user and closes the screen, 3 shows the failure and keeps the
 * text for another try.
 */
class FeedHandler extends Handler {
	final FeedActivity activity;

	FeedHandler(FeedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			activity.progressDialog.dismiss();
			Util.showToast(activity, "反馈提交成功,感谢您的宝贵意见！");
			activity.finish();
			break;
		case 3:
			activity.progressDialog.dismiss();
			Util.showToast(activity, (String) msg.obj);
			break;
		}
	}
}

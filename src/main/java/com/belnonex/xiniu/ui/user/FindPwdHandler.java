/*
 * Handles ForgetPwdTask's reply. Message 2 hides the dialog and closes the screen, and message 3
 * closes the dialog and toasts msg.obj, which must not be null.
 */
package com.belnonex.xiniu.ui.user;

import android.os.Handler;
import android.os.Message;

import com.belnonex.xiniu.util.Util;

class FindPwdHandler extends Handler {
	final FindPwdActivity activity;

	FindPwdHandler(FindPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			// hide() keeps the dialog attached. The dismiss() in FindPwdActivity.onDestroy, which
			// follows finish(), releases it.
			activity.progressDialog.hide();
			activity.finish();
			break;
		case 3:
			// 更新失败
			activity.progressDialog.dismiss();
			Util.showToast(activity, msg.obj.toString());
			break;
		}
	}
}

package com.belnonex.xiniu.ui.own;

import android.os.Handler;
import android.os.Message;

import com.belnonex.xiniu.session.PrefsManager;
import com.belnonex.xiniu.util.Util;

/**
 * Certification upload reply (AvatarUploadCallback): 1 accepted, 0 refused with the server's
 * message, -1 unreadable reply, -2 transport failure. On 1 the user counts as submitted
 * (investorStatus 1, which the own tab reads) and the screen closes.
 */
class AuthenticationHandler extends Handler {
	final AuthenticationActivity activity;

	AuthenticationHandler(AuthenticationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.progressDialog.dismiss();
		switch (msg.what) {
		case 1:
			PrefsManager.getInstance().getUser().investorStatus = 1;
			PrefsManager.getInstance().saveUser(activity);
			Util.showToast(activity, "认证资料提交成功,请耐心等候管理员审核");
			activity.finish();
			break;
		case 0:
			Util.showToast(activity, (String) msg.obj);
			break;
		default:
			Util.showToast(activity, "认证资料提交失败,请稍后再试");
			break;
		}
	}
}

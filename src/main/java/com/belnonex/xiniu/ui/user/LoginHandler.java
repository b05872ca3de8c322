/*
 * Handles LoginThread's reply for LoginFragment. Message 2 opens MainTabActivity, registers the
 * stored user id with XGPushManager and finishes the host. Message 3 closes the dialog and toasts
 * msg.obj.
 */
package com.belnonex.xiniu.ui.user;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.belnonex.xiniu.session.PrefsManager;
import com.belnonex.xiniu.ui.main.MainTabActivity;
import com.belnonex.xiniu.util.Util;
import com.tencent.android.tpush.XGPushManager;

class LoginHandler extends Handler {
	final LoginFragment fragment;

	LoginHandler(LoginFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * 根据传递回来的不同消息进行处理
	 */
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			// hide() leaves the dialog for LoginFragment.onDestroy to dismiss once the host
			// finishes.
			fragment.loadingDialog.hide();
			// 登录成功后
			Intent intent = new Intent();
			intent.setClass(fragment.hostActivity,
					MainTabActivity.class);
			fragment.startActivity(intent);
			// [-- 信鸽 --][
			String account = PrefsManager.getInstance().getUser().userId
					+ "";
			XGPushManager.registerPush(fragment.getActivity()
					.getApplicationContext(), account);
			// ] [-- 信鸽 --]
			fragment.hostActivity.finish();
			break;
		case 3:
			// 登录失败
			fragment.loadingDialog.dismiss();
			Util.showToast(fragment.hostActivity,
					msg.obj.toString());
			break;
		}
	}
}

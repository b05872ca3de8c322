/*
 * Handles the address-book upload result for IMActivity. Both codes hide the progress dialog and
 * show a toast. Success (2) also sets uploadAddressTime to 1 and reloads the content, while
 * failure (3) changes no state.
 */
package com.belnonex.xiniu.ui.main;

import android.os.Handler;
import android.os.Message;

import com.belnonex.xiniu.session.PrefsManager;
import com.belnonex.xiniu.util.Util;

class MatchResultHandler extends Handler {
	final IMActivity activity;

	MatchResultHandler(IMActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			activity.progressDialog.hide();
			Util.showToast(activity, "恭喜您匹配投友成功!");
			PrefsManager.getInstance().getUser().uploadAddressTime = 1;
			activity.loadContent();
			break;
		case 3: // 上传出错
			activity.progressDialog.hide();
			Util.showToast(activity, "上传通讯录失败");
			break;
		}
	}
}

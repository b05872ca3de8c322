/*
 * Handles messages posted to the main tab screen. Message 2 reads the stored user's isVerUpdate
 * flag and shows a non-cancelable update dialog: 1 offers an optional update that can be
 * dismissed, and 2 leaves only the choice between updating and exiting. Any other flag value shows
 * nothing. Message 3 sends the user to the login screen and toasts the text carried in the
 * message.
 */
package com.belnonex.xiniu.ui.main;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.belnonex.xiniu.model.UserInfo;
import com.belnonex.xiniu.session.PrefsManager;
import com.belnonex.xiniu.ui.user.LoginAndRegistAct;
import com.belnonex.xiniu.util.Util;

class MainTabHandler extends Handler {

final MainTabActivity activity;

	MainTabHandler(MainTabActivity activity) {
		super();
		this.activity=activity;
	}

	public void handleMessage(Message msg) {

		super.handleMessage(msg);

		switch (msg.what) {
		case 2:
			UserInfo u = PrefsManager.getInstance().getUser();
			if (u.isVerUpdate == 1) {
				new AlertDialog.Builder(activity,
						android.R.style.Theme_Holo_Light_Panel).setTitle("更新提示")
						.setMessage("发现新的版本,您现在要更新吗?")
						.setNegativeButton("取消", null)
						.setCancelable(false)
						.setPositiveButton("立即更新", new OpenUpdateUrlListener(this))
						.show();
			} else if (u.isVerUpdate == 2) {
				new AlertDialog.Builder(activity,
						android.R.style.Theme_Holo_Light_Panel).setTitle("更新提示")
						.setCancelable(false)
						.setMessage("您的版本过低,需要更新才能进入犀牛之星")
						.setNegativeButton("退出", new ExitAppListener(this))
						.setPositiveButton("立即更新", new UpdateAndExitListener(this))
						.show();
			}
			break;
		// msg.obj must be non-null here, since toString is called on it after the login screen is
		// started.
		case 3:
			Util.startActivity(activity, LoginAndRegistAct.class);
			Util.showToast(activity, msg.obj.toString());
			break;
		}
	}
}

package com.belnonex.xiniu.ui.main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.belnonex.xiniu.model.UserInfo;
import com.belnonex.xiniu.session.PrefsManager;
import com.belnonex.xiniu.util.Util;

/**
 * The update check's answer (LoadDataTask): a newer version offers its download address, otherwise
 * a note that this one is the newest.
 */
class OwnActivityHandler extends Handler implements DialogInterface.OnClickListener {

	final OwnActivity activity;

	OwnActivityHandler(OwnActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			activity.updateDialog.dismiss();
			UserInfo u = PrefsManager.getInstance().getUser();
			if (u.isVerUpdate > 0) {
				new AlertDialog.Builder(activity, android.R.style.Theme_Holo_Light_Panel)
				.setTitle("更新提示")
				.setMessage("发现新的版本,您现在要更新吗?")
				.setNegativeButton("取消", null)
				.setPositiveButton("立即更新", this)
				.show();
			} else {
				Util.showToast(activity, "当前已是最新版本");
			}
			break;
		case 3:
			activity.updateDialog.dismiss();
			Util.showToast(activity, msg.obj.toString());
			break;
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Uri uri = Uri.parse(PrefsManager.getInstance().getUser().verUpdateUrl);
		activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
	}
}

package com.belnonex.xiniu.ui.main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

/**
 * AddDealTask's answer: on success the server's text, and OK closes the form; on failure the error,
 * and OK keeps the entries for another try. A form the user has left shows neither.
 */
class SubCompanyInfoHandler extends Handler implements DialogInterface.OnClickListener {

	final SubCompanyInfoActivity activity;

	SubCompanyInfoHandler(SubCompanyInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing()) {
			return;
		}
		switch (msg.what) {
		case 2:
			activity.progressDialog.hide();
			new AlertDialog.Builder(activity, android.R.style.Theme_Holo_Light_Panel)
			.setTitle(null)
			.setMessage((String) msg.obj)
			.setPositiveButton("确定", this).show();
			break;
		case 3:
			activity.progressDialog.hide();
			new AlertDialog.Builder(activity, android.R.style.Theme_Holo_Light_Panel)
			.setTitle(null)
			.setMessage((String) msg.obj)
			.setPositiveButton("确定", null).show();
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}

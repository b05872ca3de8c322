/*
 * Handles loading messages for the deal screen. Message 2 hides the progress dialog, and message 3
 * shows an error dialog whose exit button finishes the activity. Unlike DealsDetailsHandler, it
 * shows that dialog even while the activity is finishing.
 */
package com.belnonex.xiniu.ui.deals;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

class DealsDetailsLoadingHandler extends Handler {
	final DealsDetailsActivity activity;

	DealsDetailsLoadingHandler(DealsDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 3:
				new AlertDialog.Builder(activity, android.R.style.Theme_Holo_Light_Panel)
						.setTitle(null)
						.setMessage("出现错误！")
						.setPositiveButton("退出", new DealsDetailsLoadingExitListener(this))
						.show();
				break;
			case 2:
				activity.progressDialog.hide();
				break;
			default:
				break;
		}
	}
}

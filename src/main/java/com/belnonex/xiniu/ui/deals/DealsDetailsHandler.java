/*
 * Receives the deal-detail task's result on the main thread. Message 2 stores the DealDetail in
 * the activity, renders it and hides the loading dialog. Message 3 shows an error dialog whose
 * exit button closes the activity.
 */
package com.belnonex.xiniu.ui.deals;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.belnonex.xiniu.model.DealDetail;

class DealsDetailsHandler extends Handler {
	final DealsDetailsActivity activity;

	DealsDetailsHandler(DealsDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 3:
				// A screen the user has left gets no dialog.
				if (activity.isFinishing()) {
					break;
				}
				new AlertDialog.Builder(activity, android.R.style.Theme_Holo_Light_Panel)
						.setTitle(null)
						.setMessage("出现错误！")
						.setPositiveButton("退出", new DealsDetailsHandlerExitListener(this))
						.show();
				break;
			case 2:
				// Stored before showDetails, because onClick later reads this same field.
				activity.dealDetail = (DealDetail) msg.obj;
				activity.showDetails(activity.dealDetail);
				activity.progressDialog.hide();
				break;
			default:
				break;
		}
	}
}

/*
 * Shows the text carried in msg.obj as a toast for both message 2 and message 3, so success and
 * error replies look the same; other codes are ignored.
 */
package com.belnonex.xiniu.ui.deals;

import android.os.Handler;
import android.os.Message;

import com.belnonex.xiniu.util.Util;

class DealsDetailsToastHandler extends Handler {
	final DealsDetailsActivity activity;

	DealsDetailsToastHandler(DealsDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
				
		switch (msg.what) {
			case 3:
				Util.showToast(activity.context, msg.obj.toString());
				break;
			case 2:
				Util.showToast(activity.context, msg.obj.toString());
				break;
			default:
				break;
		}
	}
}

/*
 * Runs on the handler's thread and, for a message whose what is 2, passes the CardWrapper in obj
 * to the activity's showAmount; other codes are ignored.
 */
package com.belnonex.xiniu.ui.share;

import android.os.Handler;
import android.os.Message;

import com.belnonex.xiniu.model.CardWrapper;

class AmountHandler extends Handler {
	final XncbActivity activity;

	AmountHandler(XncbActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 2:
			this.activity.showAmount((CardWrapper) msg.obj);
			break;
		}
	}
}

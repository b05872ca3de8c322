/*
 * Passes the rule text that arrives in a message whose what is 2 to the invite activity's
 * showRule, on the handler's thread; other codes are dropped.
 */
package com.belnonex.xiniu.ui.share;

import android.os.Handler;
import android.os.Message;

class RuleHandler extends Handler {
	final XncbInvterActivity activity;

	RuleHandler(XncbInvterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 2:
			this.activity.showRule((String) msg.obj);
			break;
		}
	}
}

/*
 * Clears the activity's exitPending flag whenever any message arrives, whatever its code.
 */
package com.belnonex.xiniu.ui.main;

import android.os.Handler;
import android.os.Message;

class ResetFlagHandler extends Handler {

	final MainTabActivity activity;

	ResetFlagHandler(MainTabActivity activity) {
		super();
		this.activity=activity;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.exitPending = false;
	}
}

/*
 * Acts on the withdrawal submit reply: code 2 opens the dialog activity and closes the form, and
 * code 3 shows the string in obj as a toast.
 */
package com.belnonex.xiniu.ui.share;

import android.os.Handler;
import android.os.Message;

import com.belnonex.xiniu.util.Util;

class SubmitHandler extends Handler {
	final XncbGetMoneyActivity activity;

	SubmitHandler(XncbGetMoneyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 2:
			Util.startActivity(this.activity, XncbGetMoneyDialog.class);
			this.activity.finish();
			break;
		case 3:
			Util.showToast(this.activity, (String) msg.obj);
			break;
		}
	}
};

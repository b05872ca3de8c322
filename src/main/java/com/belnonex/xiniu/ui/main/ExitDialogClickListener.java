/*
 * Button listener for the error dialog that IMMessageHandler builds; any press finishes the
 * IMActivity that handler serves, whichever button it came from.
 */
package com.belnonex.xiniu.ui.main;

import android.content.DialogInterface;

class ExitDialogClickListener implements DialogInterface.OnClickListener {
	final IMMessageHandler parentHandler;

	ExitDialogClickListener(IMMessageHandler parentHandler) {
		super();
		this.parentHandler = parentHandler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 直接结束
		parentHandler.activity.finish();
	}
}

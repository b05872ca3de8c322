package com.belnonex.xiniu.ui.deals;

import android.content.DialogInterface;

/**
 * The error dialog's button closes this details screen.
 */
class InverstorDetailsExitListener implements DialogInterface.OnClickListener {
	final InverstorDetailsHandler handler;

	InverstorDetailsExitListener(InverstorDetailsHandler handler) {
		this.handler = handler;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		handler.activity.finish();
	}
}

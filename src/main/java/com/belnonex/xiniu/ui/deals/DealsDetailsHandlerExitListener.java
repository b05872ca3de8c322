/*
 * Exit button of the error dialog built by DealsDetailsHandler; pressing it finishes the activity
 * that handler belongs to.
 */
package com.belnonex.xiniu.ui.deals;

import android.content.DialogInterface;

class DealsDetailsHandlerExitListener implements DialogInterface.OnClickListener {
	final DealsDetailsHandler handler;

	DealsDetailsHandlerExitListener(DealsDetailsHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		handler.activity.finish();
	}
}

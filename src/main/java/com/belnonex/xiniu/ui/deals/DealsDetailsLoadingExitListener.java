/*
 * Exit button of the error dialog built by DealsDetailsLoadingHandler; pressing it finishes the
 * activity that handler belongs to.
 */
package com.belnonex.xiniu.ui.deals;

import android.content.DialogInterface;

class DealsDetailsLoadingExitListener implements DialogInterface.OnClickListener {
	final DealsDetailsLoadingHandler handler;

	DealsDetailsLoadingExitListener(DealsDetailsLoadingHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		handler.activity.finish();
	}
}

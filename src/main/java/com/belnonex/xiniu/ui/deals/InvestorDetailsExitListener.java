package com.belnonex.xiniu.ui.deals;

import android.content.DialogInterface;

/**
 * The error dialog's button closes this details screen.
 */
class InvestorDetailsExitListener implements DialogInterface.OnClickListener {
	final InvestorDetailsHandler handler;

	InvestorDetailsExitListener(InvestorDetailsHandler handler) {
		this.handler = handler;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		handler.activity.finish();
	}
}

/*
 * Finishes the dialog activity it was built with when the view it is attached to, its OK button,
 * is clicked.
 */
package com.belnonex.xiniu.ui.share;

import android.view.View;

class DialogOkListener implements View.OnClickListener {
	final XncbGetMoneyDialog dialog;

	DialogOkListener(XncbGetMoneyDialog xncbGetMoneyDialog) {
		this.dialog = xncbGetMoneyDialog;
	}

	@Override
	public void onClick(View v) {
		this.dialog.finish();
	}
}

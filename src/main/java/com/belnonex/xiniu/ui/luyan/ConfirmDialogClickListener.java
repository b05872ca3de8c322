/*
 * Finishes the activity owned by the given SubLuYanHandler when the dialog button is pressed,
 * which closes the form screen.
 */
package com.belnonex.xiniu.ui.luyan;

import android.content.DialogInterface;

class ConfirmDialogClickListener implements DialogInterface.OnClickListener {

	final SubLuYanHandler owner;
	
	ConfirmDialogClickListener(SubLuYanHandler owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog,
			int which) {
		owner.activity.finish();
	}
}

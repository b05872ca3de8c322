/*
 * Button listener that does nothing, so pressing the button only dismisses the dialog and leaves
 * the form open with its data.
 */
package com.belnonex.xiniu.ui.luyan;

import android.content.DialogInterface;

class EmptyDialogClickListener implements DialogInterface.OnClickListener {

	final SubLuYanHandler owner;
	
	EmptyDialogClickListener(SubLuYanHandler owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog,
			int which) {
	}
}

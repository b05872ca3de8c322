/*
 * Dialog button listener that closes the investors screen by calling finish on the activity held
 * by its InvestorsHandler owner.
 */
package com.belnonex.xiniu.ui.main;

import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener {

final InvestorsHandler owner;

	FinishOnClickListener(InvestorsHandler owner) {
		this.owner=owner;
	}

	public void onClick(DialogInterface dialog, int which) {
	
		owner.activity.finish();
	}
	
}

/*
 * Dialog button listener that ends the whole process with System.exit(0) whenever its button is
 * pressed, whichever dialog or button it is.
 */
package com.belnonex.xiniu.ui.main;

import android.content.DialogInterface;

class ExitAppListener implements DialogInterface.OnClickListener {

	final MainTabHandler mainHandler;

	ExitAppListener(MainTabHandler main) {
		this.mainHandler = main;
	}

	public void onClick(DialogInterface dialog, int which) {
		System.exit(0);
	}

}

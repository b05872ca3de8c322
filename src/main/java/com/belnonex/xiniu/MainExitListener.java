/*
 * Sole button of MainActivity's no-network dialog, and clicking it finishes MainActivity.
 */
package com.belnonex.xiniu;

import android.content.DialogInterface;

class MainExitListener implements DialogInterface.OnClickListener
{
	final MainActivity	activity;

	MainExitListener(MainActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		activity.finish();
	}
}

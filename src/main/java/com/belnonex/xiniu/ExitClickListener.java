/*
 * Listener for the exit button of MainHandler's error dialog, and pressing it finishes the
 * MainActivity that the handler holds.
 */
package com.belnonex.xiniu;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener
{
	final MainHandler	handler;

	ExitClickListener(MainHandler handler)
	{
		this.handler = handler;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		handler.activity.finish();
	}
}

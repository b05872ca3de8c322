/*
 * Retry button of MainHandler's error dialog: it starts a new CompanyListTask for MainActivity
 * that reports to the activity's handler, so any code 3 message the task sends opens the dialog
 * again.
 */
package com.belnonex.xiniu;

import android.content.DialogInterface;

import com.belnonex.xiniu.task.CompanyListTask;

class RetryClickListener implements DialogInterface.OnClickListener
{
	final MainHandler	handler;

	RetryClickListener(MainHandler handler)
	{
		this.handler = handler;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		CompanyListTask getCompanyTask = new CompanyListTask(handler.activity, handler.activity.handler);
		getCompanyTask.start();
	}
}

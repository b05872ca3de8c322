/*
 * Handles messages for MainActivity, acting only on what == 3 by showing an error dialog that
 * offers exit or retry, and ignoring every other code.
 */
package com.belnonex.xiniu;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

class MainHandler extends Handler
{
	final MainActivity	activity;

	MainHandler(MainActivity activity)
	{
		this.activity = activity;
	}

	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case 3:
			{
				// setCancelable(false) stops Back from dismissing the dialog, so the user has to
				// press one of the two buttons.
				new AlertDialog.Builder(activity, android.R.style.Theme_Holo_Light_Panel).setTitle(null).setMessage("您的网络可能发生了错误,请您再试一下").setNegativeButton("退出", new ExitClickListener(this)).setCancelable(false).setPositiveButton("重试", new RetryClickListener(this))
						.show();
			}
				break;
		}
	}
}

/*
 * Closes its DisclaimerActivity on any click, the same as BackClickListener, but it is attached to
 * the done button.
 */
package com.belnonex.xiniu;

import android.view.View;

class ButtonClickListener implements View.OnClickListener
{
	final DisclaimerActivity	activity;

	ButtonClickListener(DisclaimerActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		activity.finish();
	}
}

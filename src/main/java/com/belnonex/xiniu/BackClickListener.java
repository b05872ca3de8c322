/*
 * Click listener that closes the DisclaimerActivity it was built with whenever the view it is
 * attached to is tapped.
 */
package com.belnonex.xiniu;

import android.view.View;

class BackClickListener implements View.OnClickListener
{
	final DisclaimerActivity	activity;

	BackClickListener(DisclaimerActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		activity.finish();
	}
}

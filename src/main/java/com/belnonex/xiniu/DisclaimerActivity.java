/*
 * Shows the disclaimer layout, where the back area and the done button both simply close the
 * screen through their two listeners.
 */
package com.belnonex.xiniu;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.belnonex.xiniu.util.Util;

public class DisclaimerActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_disclaimer);
		Util.initStatusBar(this);
		// Both views must exist in act_disclaimer, because findViewById returns null otherwise and
		// the setOnClickListener calls below would throw.
		RelativeLayout vBack = (RelativeLayout) findViewById(R.id.act_disclaimer_back);
		Button btnDone = (Button) findViewById(R.id.act_disclaimer_button);
		vBack.setOnClickListener(new BackClickListener(this));
		btnDone.setOnClickListener(new ButtonClickListener(this));
	}
}

/*
 * Shows the dialog_getmoney layout as its own activity, which SubmitHandler opens on a code-2
 * reply, and closes when OK is tapped.
 */
package com.belnonex.xiniu.ui.share;

import android.app.Activity;
import android.os.Bundle;

import com.belnonex.xiniu.R;
import com.belnonex.xiniu.util.Util;

public class XncbGetMoneyDialog extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_getmoney);
		Util.initStatusBar(this);
		findViewById(R.id.okBtn).setOnClickListener(new DialogOkListener(this));
	}
}

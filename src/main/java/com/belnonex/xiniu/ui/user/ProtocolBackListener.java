/*
 * Finishes the ProtocolActivity it was built with when the back image is tapped.
 */
package com.belnonex.xiniu.ui.user;

import android.view.View;

class ProtocolBackListener implements View.OnClickListener {
	final ProtocolActivity activity;

	ProtocolBackListener(ProtocolActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}

/*
 * Back button of the deal records screen; a click finishes DzrzActivity.
 */
package com.belnonex.xiniu.ui.deals;

import android.view.View;

class DzrzBackClickListener implements View.OnClickListener {
	final DzrzActivity activity;

	DzrzBackClickListener(DzrzActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}

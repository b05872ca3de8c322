package com.belnonex.xiniu.ui.main;

import com.belnonex.xiniu.wedgit.chooser.ChooserCallback;

class SubIpoDateChooserListener implements ChooserCallback {

	final SubIpoInfoActivity activity;

	SubIpoDateChooserListener(SubIpoInfoActivity activity) {
		this.activity = activity;
	}

	/**
	 * Only records the text; the row is written when the picker's submit button is pressed.
	 */
	@Override
	public void onItemSelected(int p1, int p2, int p3, String selection) {
		activity.pickedValue = selection;
	}
}

package com.belnonex.xiniu.ui.main;

import com.belnonex.xiniu.wedgit.chooser.ChooserCallback;

class SubIpoChooserListener implements ChooserCallback {

	final SubIpoInfoActivity activity;

	SubIpoChooserListener(SubIpoInfoActivity activity) {
		this.activity = activity;
	}

	/**
	 * Only records the text; the row is written when the picker's submit button is pressed.
	 */
	@Override
	public void onItemSelected(int which, int position, int subPosition, String selection) {
		activity.pickedValue = selection;
	}
}

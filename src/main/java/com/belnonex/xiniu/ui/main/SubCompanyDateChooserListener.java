package com.belnonex.xiniu.ui.main;

import com.belnonex.xiniu.wedgit.chooser.ChooserCallback;

class SubCompanyDateChooserListener implements ChooserCallback {

	final SubCompanyInfoActivity activity;

	SubCompanyDateChooserListener(SubCompanyInfoActivity activity) {
		this.activity = activity;
	}

	/**
	 * Only records the text; the row is written when the picker's submit button is pressed.
	 */
	@Override
	public void onItemSelected(int p1, int p2, int p3, String selection) {
		activity.selectedValue = selection;
	}
}

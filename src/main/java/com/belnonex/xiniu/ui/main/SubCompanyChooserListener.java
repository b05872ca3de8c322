package com.belnonex.xiniu.ui.main;

import com.belnonex.xiniu.wedgit.chooser.ChooserCallback;

class SubCompanyChooserListener implements ChooserCallback {

	final SubCompanyInfoActivity activity;

	SubCompanyChooserListener(SubCompanyInfoActivity activity) {
		this.activity = activity;
	}

	/**
	 * Only records the text; the row is written when the picker's submit button is pressed.
	 */
	@Override
	public void onItemSelected(int which, int position, int subPosition, String selection) {
		activity.selectedValue = selection;
	}
}

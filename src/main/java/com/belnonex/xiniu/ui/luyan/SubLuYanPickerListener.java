/*
 * Records the picker's latest selection in the activity. No field changes until the panel's submit
 * button calls applySelection.
 */
package com.belnonex.xiniu.ui.luyan;

import com.belnonex.xiniu.wedgit.chooser.ChooserCallback;

class SubLuYanPickerListener implements ChooserCallback  {

	final SubLuYanInfoActivity activity;
	
	SubLuYanPickerListener(SubLuYanInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemSelected(int p1, int p2, int p3, String selection) {
		activity.selectedValue = selection;
	}
}

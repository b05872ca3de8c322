package com.belnonex.xiniu.ui.own;

import com.belnonex.xiniu.wedgit.chooser.ChooserCallback;

/**
 * Region picker: records the chosen "province city" text; the submit button writes it to the
 * region row.
 */
class IdChooserListener implements ChooserCallback {
	final IdMessageActivity activity;

	IdChooserListener(IdMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(int which, int position, int subPosition, String selection) {
		activity.selectedRegion = selection;
	}
}

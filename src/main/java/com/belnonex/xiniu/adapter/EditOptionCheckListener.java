/*
 * Forwards a checkbox toggle to the hosting screen as a select or deselect call for the profile
 * stored in the checkbox's tag.
 */
package com.belnonex.xiniu.adapter;

import android.widget.CompoundButton;

import com.belnonex.xiniu.model.InvestorProfile;
import com.belnonex.xiniu.ui.option.EditOptionActivity;

class EditOptionCheckListener implements CompoundButton.OnCheckedChangeListener {
	final EditOptionAdapter owner;

	EditOptionCheckListener(EditOptionAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The tag is the InvestorProfile set by EditOptionAdapter.getView for this row.
		InvestorProfile item = (InvestorProfile) buttonView.getTag();
		// The adapter's context must be an EditOptionActivity, or the cast in either branch throws
		// ClassCastException.
		if (isChecked) {
			((EditOptionActivity) owner.context).selectItem(item);
		} else {
			((EditOptionActivity) owner.context).deselectItem(item);
		}

	}

}

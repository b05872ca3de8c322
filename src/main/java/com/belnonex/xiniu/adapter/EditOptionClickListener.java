/*
 * Forwards a tap on a row's up icon to the hosting EditOptionActivity's moveToTop, passing the
 * profile stored in the icon's tag.
 */
package com.belnonex.xiniu.adapter;

import android.view.View;

import com.belnonex.xiniu.model.InvestorProfile;
import com.belnonex.xiniu.ui.option.EditOptionActivity;

class EditOptionClickListener implements View.OnClickListener {
	final EditOptionAdapter owner;

	EditOptionClickListener(EditOptionAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// Any other context type makes the cast below throw ClassCastException.
		InvestorProfile item = (InvestorProfile) v.getTag();
		((EditOptionActivity) owner.context).moveToTop(item);
	}

}

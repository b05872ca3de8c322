package com.belnonex.xiniu.ui.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belnonex.xiniu.model.CategoryLists;
import com.belnonex.xiniu.model.InvestorProfile;
import com.belnonex.xiniu.ui.option.OptionInActivity;

class OptionItemClickListener implements AdapterView.OnItemClickListener {
	final OptionActivity activity;
	final CategoryLists items;

	OptionItemClickListener(OptionActivity activity, CategoryLists items) {
		super();
		this.activity = activity;
		this.items = items;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
		// The row is taken from the adapter, which after a sort shows a sorted copy of items.tags.
		InvestorProfile profile = (InvestorProfile) parent.getItemAtPosition(index);
		Intent intent = new Intent();
		intent.setClass(activity, OptionInActivity.class);
		intent.putExtra("stockcode", "" + profile.id);
		intent.putExtra("name", profile.name);
		activity.startActivity(intent);
	}
}

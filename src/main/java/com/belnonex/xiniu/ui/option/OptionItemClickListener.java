/*
 * Opens the option detail screen for a tapped row. The clicked position indexes the tags of the
 * category lists given at construction, and that profile's id and name go to OptionInActivity as
 * extras.
 */
package com.belnonex.xiniu.ui.option;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belnonex.xiniu.model.CategoryLists;
import com.belnonex.xiniu.model.InvestorProfile;

class OptionItemClickListener implements AdapterView.OnItemClickListener {
	final EditOptionActivity activity;
	final CategoryLists items;
	OptionItemClickListener(EditOptionActivity activity,
			CategoryLists items) {
		super();
		this.activity = activity;
		this.items = items;
	}
	@Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        InvestorProfile profile;
        profile = (InvestorProfile) items.tags.get(index);
        int stockcode = profile.id;
        String stockname = profile.name;
        Intent intent = new Intent();
        intent.setClass(activity, OptionInActivity.class);
        // The numeric id is sent as its decimal string, so 600 becomes "600".
        intent.putExtra("stockcode", "" + stockcode);
        intent.putExtra("name", stockname);
        activity.startActivity(intent);
    }
}

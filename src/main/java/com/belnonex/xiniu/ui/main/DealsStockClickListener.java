/*
 * Opens the stock option screen for a tapped row of the deals activity's menus list, passing that
 * company's code and name as extras.
 */
package com.belnonex.xiniu.ui.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belnonex.xiniu.model.CompanyItem;
import com.belnonex.xiniu.ui.option.OptionInActivity;

class DealsStockClickListener implements AdapterView.OnItemClickListener {
	final DealsActivity activity;

	DealsStockClickListener(DealsActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// setClass on an empty intent gives the same target as the two-argument Intent constructor
		// the sibling listeners use.
		Intent intent = new Intent();
		intent.setClass(activity, OptionInActivity.class);
		// Concatenation stores the code as a String extra whatever its field type. position must
		// index dealsInfo.menus.
		intent.putExtra("stockcode", "" + ((CompanyItem)activity.dealsInfo.menus.get(position)).stockCode);
		// name is read from the same list element as the code, so both extras describe the tapped
		// row.
		intent.putExtra("name", ((CompanyItem)activity.dealsInfo.menus.get(position)).name);
		activity.startActivity(intent);
	}
}

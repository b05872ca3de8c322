/*
 * Opens OptionInActivity for the tapped deal record, passing its stock code as text along with its
 * name.
 */
package com.belnonex.xiniu.ui.deals;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belnonex.xiniu.model.DealDetail;
import com.belnonex.xiniu.ui.option.OptionInActivity;

class DzrzItemClickListener implements AdapterView.OnItemClickListener {
	final DzrzActivity activity;

	DzrzItemClickListener(DzrzActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {

		// The list position is taken as one past the items index, so the first record, at position
		// 1, is items.get(0).
		Intent intent = new Intent();
		intent.setClass(activity, OptionInActivity.class);
		intent.putExtra("stockcode",
				((DealDetail) activity.items.get(position - 1)).stockCode + "");
		intent.putExtra("name",
				((DealDetail) activity.items.get(position - 1)).name);
		activity.startActivity(intent);
	}
}

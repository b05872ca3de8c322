package com.belnonex.xiniu.ui.main;

import android.view.View;
import android.widget.AdapterView;

import com.belnonex.xiniu.R;

/**
 * Picks the business type sent with the profile and marks its cell.
 */
class PerfectInfoItemClickListener implements AdapterView.OnItemClickListener {
	final PerfectInfoActivity activity;

	PerfectInfoItemClickListener(PerfectInfoActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.selectedIndex = position;
		for (int i = 0; i < parent.getChildCount(); i++) {
			parent.getChildAt(i).setBackgroundColor(activity.getResources().getColor(R.color.white));
		}
		view.setBackgroundColor(activity.getResources().getColor(R.color.tab_bg));
	}
}

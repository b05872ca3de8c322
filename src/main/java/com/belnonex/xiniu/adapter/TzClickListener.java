package com.belnonex.xiniu.adapter;

import android.view.View;

import com.belnonex.xiniu.ui.option.UserTzActivity;
import com.belnonex.xiniu.util.Util;

/**
 * Opens the holdings of the shareholder whose name the tapped overview row carries as its tag.
 */
class TzClickListener implements View.OnClickListener {
	final OverviewAdapter owner;

	TzClickListener(OverviewAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		Util.startActivityWithStringExtra(owner.context, UserTzActivity.class, "name", (String) v.getTag());
	}
}

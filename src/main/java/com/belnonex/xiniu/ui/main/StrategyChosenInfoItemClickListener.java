package com.belnonex.xiniu.ui.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belnonex.xiniu.model.InvestorProfile;
import com.belnonex.xiniu.ui.option.OptionInActivity;

/**
 * A stock of the strategy or concept opens its quote page.
 */
class StrategyChosenInfoItemClickListener implements AdapterView.OnItemClickListener {
	final StrategyChosenInfoActivity activity;

	StrategyChosenInfoItemClickListener(StrategyChosenInfoActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		InvestorProfile profile = (InvestorProfile) activity.strategy.children.get(position);
		Intent intent = new Intent();
		intent.setClass(activity, OptionInActivity.class);
		intent.putExtra("stockcode", "" + profile.id);
		intent.putExtra("name", profile.name);
		activity.startActivity(intent);
	}
}

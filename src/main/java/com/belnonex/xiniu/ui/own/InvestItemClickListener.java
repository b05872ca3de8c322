package com.belnonex.xiniu.ui.own;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belnonex.xiniu.model.DealDetail;

/**
 * An invest project row opens its stock's screen (stock code as text, and name), like the deal
 * record list does. Named by class name because ui/option builds after ui/own.
 */
class InvestItemClickListener implements AdapterView.OnItemClickListener {
	final InvestProjectActivity activity;

	InvestItemClickListener(InvestProjectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		DealDetail deal = (DealDetail) activity.items.get(position);
		Intent intent = new Intent();
		intent.setClassName(activity, "com.belnonex.xiniu.ui.option.OptionInActivity");
		intent.putExtra("stockcode", deal.stockCode + "");
		intent.putExtra("name", deal.name);
		activity.startActivity(intent);
	}
}

package com.belnonex.xiniu.ui.own;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belnonex.xiniu.model.TaskProgress;

/**
 * A followed deal opens that deal's details (its deal id as an int under "stockcode", as the
 * stock screen passes it). Named by class name because ui/deals builds after ui/own.
 */
class AttentionItemClickListener implements AdapterView.OnItemClickListener {
	final AttentionProjectActivity activity;

	AttentionItemClickListener(AttentionProjectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		TaskProgress deal = (TaskProgress) activity.items.get(position);
		Intent intent = new Intent();
		intent.setClassName(activity, "com.belnonex.xiniu.ui.deals.DealsDetailsActivity");
		intent.putExtra("stockcode", deal.dealId);
		activity.startActivity(intent);
	}
}

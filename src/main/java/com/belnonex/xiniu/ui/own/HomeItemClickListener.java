package com.belnonex.xiniu.ui.own;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belnonex.xiniu.model.ProjectTaskInfo;

/**
 * A followed stock on the profile card: opens that stock's screen (stock code as text, and name),
 * as the deal lists do. The screen is named by class name because ui/option builds after ui/own.
 */
class HomeItemClickListener implements AdapterView.OnItemClickListener {
	final HomeActivity activity;

	HomeItemClickListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ProjectTaskInfo stock = (ProjectTaskInfo) activity.detail.tasks.get(position);
		Intent intent = new Intent();
		intent.setClassName(activity, "com.belnonex.xiniu.ui.option.OptionInActivity");
		intent.putExtra("stockcode", stock.taskId + "");
		intent.putExtra("name", stock.taskName);
		activity.startActivity(intent);
	}
}

package com.belnonex.xiniu.ui.own;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belnonex.xiniu.model.ProjectTaskInfo;
import com.belnonex.xiniu.ui.option.OptionInActivity;

/**
 * A followed stock on the profile card: opens that stock's screen (stock code as text, and name),
 * as the deal lists do.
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
		intent.setClass(activity, OptionInActivity.class);
		intent.putExtra("stockcode", stock.taskId + "");
		intent.putExtra("name", stock.taskName);
		activity.startActivity(intent);
	}
}

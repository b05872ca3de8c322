/*
 * Opens a user's home screen when a row of the deals activity's recommendations list is tapped.
 * The tapped profile is sent as the friendData extra, and the screen is started for a result with
 * request code 0.
 */
package com.belnonex.xiniu.ui.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belnonex.xiniu.model.UserProfile;
import com.belnonex.xiniu.ui.own.HomeActivity;

import java.io.Serializable;

class DealsFriendClickListener implements AdapterView.OnItemClickListener {
	final DealsActivity activity;

	DealsFriendClickListener(DealsActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// status is set to 1 on the list's own object before it is put in the intent, so the shown
		// list also keeps that change.
		Intent intent = new Intent(activity, HomeActivity.class);
		((UserProfile) activity.dealsInfo.recommendations.get(position)).status = 1;
		intent.putExtra("friendData",
				(Serializable) activity.dealsInfo.recommendations.get(position));
		activity.startActivityForResult(intent, 0);
	}
}

/*
 * Opens a friend's home screen for a tapped row of IMActivity's friends list, passing that profile
 * as friendData.
 */
package com.belnonex.xiniu.ui.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belnonex.xiniu.ui.own.HomeActivity;

import java.io.Serializable;

class IMFriendClickListener implements AdapterView.OnItemClickListener {
	final IMActivity activity;

	IMFriendClickListener(IMActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		Intent intent = new Intent(activity.activity,
				HomeActivity.class);
		// SearchTextWatcher replaces friends during a search, so position indexes whichever list
		// the adapter was last given.
		intent.putExtra("friendData", (Serializable)activity.friends.get(position));
		
		activity.startActivity(intent);
	}
}

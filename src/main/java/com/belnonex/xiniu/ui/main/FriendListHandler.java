/*
 * On message 2, replaces the contents of IMActivity's friends list with the List in msg.obj and
 * tells the adapter to redraw; other codes do nothing.
 */
package com.belnonex.xiniu.ui.main;

import android.os.Handler;
import android.os.Message;

import com.belnonex.xiniu.model.UserProfile;

import java.util.List;

class FriendListHandler extends Handler {
	final IMActivity activity;

	FriendListHandler(IMActivity activity) {
		super();
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			// get user profiles

			List<UserProfile> friends = (List<UserProfile>) msg.obj;
			// Clearing and refilling keeps the same list object the adapter holds, so
			// notifyDataSetChanged picks up the new rows.
			activity.friends.clear();
			activity.friends.addAll(friends);
			activity.friendsAdapter.notifyDataSetChanged();
			
			break;
		}
	}
}

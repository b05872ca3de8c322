package com.belnonex.xiniu.ui.main;

import android.os.Handler;
import android.os.Message;

import com.belnonex.xiniu.model.UserProfile;

import java.util.List;

class DealsFriendHandler extends Handler {

	final DealsActivity activity;

	DealsFriendHandler(DealsActivity activity) {
		super();
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {

		super.handleMessage(msg);
		switch (msg.what) {
		case 2:
			// msg.obj must be a List of UserProfile; the unchecked cast only fails later, when an
			// element is read.
			activity.dealsInfo.recommendations = (List<UserProfile>) msg.obj;
			activity.friendAdapter
					.setFriends(activity.dealsInfo.recommendations);
			activity.friendAdapter.notifyDataSetChanged();
			break;
		}
	}

}

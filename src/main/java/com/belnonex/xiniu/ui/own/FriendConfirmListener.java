package com.belnonex.xiniu.ui.own;

import android.content.DialogInterface;

import com.belnonex.xiniu.task.FriendActionTask;

/**
 * "确定" in the delete-friend dialog: asks the server to delete the friend (action 0); the reply
 * goes to the activity's HomeHandler.
 */
class FriendConfirmListener implements DialogInterface.OnClickListener {
	final HomeActivity activity;

	FriendConfirmListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		new FriendActionTask(activity, activity.friendActionHandler, activity.friend.id, 0).start();
	}
}

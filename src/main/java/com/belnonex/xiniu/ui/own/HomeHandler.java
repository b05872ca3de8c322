package com.belnonex.xiniu.ui.own;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;

import com.belnonex.xiniu.R;
import com.belnonex.xiniu.util.Util;

/**
 * FriendActionTask replies. On success the change goes back to the list that opened the profile
 * (result 1: "action" 1 = friend deleted, 0 = request sent, with the profile as "model").
 */
class HomeHandler extends Handler {
	final HomeActivity activity;

	HomeHandler(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			Intent data = new Intent();
			// isFriend is 10 only while a delete is under way (an add sets it to 1 first).
			if (activity.friend.isFriend == 10) {
				activity.friend.isFriend = 0;
				((Button) activity.findViewById(R.id.addFriendBtn)).setText("添加好友");
				Util.showToast(activity, "删除好友成功");
				data.putExtra("action", 1);
			} else {
				data.putExtra("action", 0);
			}
			data.putExtra("model", activity.friend);
			activity.setResult(1, data);
			break;
		case 3:
			Util.showToast(activity, (String) msg.obj);
			break;
		}
	}
}

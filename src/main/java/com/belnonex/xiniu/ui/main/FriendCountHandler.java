/*
 * On message 2, rewrites IMActivity's two friend-count labels from the degree counts held by
 * PrefsManager; all other message codes are ignored.
 */
package com.belnonex.xiniu.ui.main;

import android.os.Handler;
import android.os.Message;

import com.belnonex.xiniu.session.PrefsManager;

class FriendCountHandler extends Handler {

	final IMActivity activity;

	FriendCountHandler(IMActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 2:
			activity.oneDegreeCount.setText("我的投友(" + PrefsManager.getInstance().getDegreeCount().oneDegree + ")");
			// The second count gets a trailing plus: a twoDegree of 40 reads as "40+".
			activity.twoDegreeCount.setText("您可能认识的投友(" + PrefsManager.getInstance().getDegreeCount().twoDegree + "+)");
			break;
		}
	}

}

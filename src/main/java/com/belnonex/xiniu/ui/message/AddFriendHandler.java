/*
 * Handles messages on the thread that creates it: for what 2, it stores msg.obj as the activity's
 * friend list and shows it.
 */
package com.belnonex.xiniu.ui.message;

import android.os.Handler;
import android.os.Message;

import java.util.List;

class AddFriendHandler extends Handler{
	
	final AddFriendMsgActivity activity;
	
	AddFriendHandler(AddFriendMsgActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch(msg.what){
		case 2:
			activity.friends = (List)msg.obj;
			activity.showFriends(activity.friends);
			break;
		}
	}

}

/*
 * For what 2, stores msg.obj as the activity's result before calling loadMessages, which reads it,
 * then sets the phone button from result.limit.
 */
package com.belnonex.xiniu.ui.message;

import android.os.Handler;
import android.os.Message;

import com.belnonex.xiniu.model.ListPageData;

class MessageInfoHandler extends Handler{
	
	final MessageInfoActivity activity;
	
	MessageInfoHandler(MessageInfoActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch(msg.what){
		case 2:
			activity.result = (ListPageData)msg.obj;
			
			activity.loadMessages();
			activity.showPhoneStatus(activity.result.limit);
			break;
		}
	}

}

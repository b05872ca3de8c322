package com.belnonex.xiniu.ui.option;

import android.os.Handler;
import android.os.Message;

import com.belnonex.xiniu.model.FilterOption;

/**
 * Messages run on the Looper of the thread that creates this handler.
 */
class MinuteLookupHandler extends Handler {
	final TimeIndexFragment host;
	
	 MinuteLookupHandler(TimeIndexFragment host) {
		super();
		this.host = host;
	}

	@Override
	public void handleMessage(Message msg) {
		FilterOption filter;
		switch (msg.what){
		case 1 :
			// A lookup that finds no filter posts nothing, so only matches reach the callback.
			filter = host.getMinuteItem(msg.obj.toString());
			if(filter!=null) host.postToCallback(1, filter);
			break;
		case 2:
			host.postToCallback(4, "");
			break;
		}
	}
}

package com.belnonex.xiniu.ui.option;

import android.os.Handler;
import android.os.Message;

import com.belnonex.xiniu.model.LocationPoint;

/**
 * Messages run on the Looper of the thread that creates this handler.
 */
class BarLookupHandler extends Handler {
	
	BarLookupHandler(TimeIndexFragment host) {
		super();
		this.host = host;
	}

	final TimeIndexFragment host;
	@Override
	public void handleMessage(Message msg) {
		
		switch (msg.what){
		case 1:
			// A null location posts nothing, so only matches reach the callback.
			LocationPoint loc = host.getBarItem(msg.obj.toString());
			if(loc!=null) host.postToCallback(2, loc);
			break;
		case 2 :
			host.postToCallback(4, "");
			break;
		}
	}

}

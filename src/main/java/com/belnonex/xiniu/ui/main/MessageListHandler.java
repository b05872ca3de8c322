/*
 * Receives loaded message data on the main thread. Message 2 stores its PairedLists payload on the
 * activity and rebinds the list from it, and any other code is ignored.
 */
package com.belnonex.xiniu.ui.main;

import android.os.Handler;
import android.os.Message;

import com.belnonex.xiniu.model.PairedLists;

class MessageListHandler extends Handler {

final MessageActivity messageActivity;

	MessageListHandler(MessageActivity messageActivity) {
		super();
		this.messageActivity=messageActivity;
	}

	public void handleMessage(Message m) {
		super.handleMessage(m);
		switch (m.what) {
		// message list loaded
		case 2:
			messageActivity.pairedLists = (PairedLists) m.obj;
			messageActivity.bindMessages();
			break;
		}
	}
}

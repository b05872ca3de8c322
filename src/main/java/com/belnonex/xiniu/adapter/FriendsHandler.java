/*
 * Handler kept by FriendsAdapter. handleMessage is empty, so posted messages have no effect.
 */
package com.belnonex.xiniu.adapter;

import android.os.Handler;
import android.os.Message;

class FriendsHandler extends Handler {

	final FriendsAdapter owner;

	FriendsHandler(FriendsAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
	}
}

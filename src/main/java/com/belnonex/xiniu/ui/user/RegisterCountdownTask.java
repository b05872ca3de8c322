/*
 * Runs on the Timer's background thread and only posts a message, so every view change happens in
 * RegisterCountdownHandler.
 */
package com.belnonex.xiniu.ui.user;

import android.os.Message;

import java.util.TimerTask;

class RegisterCountdownTask extends TimerTask {

	final RegisterFragment fragment;

	RegisterCountdownTask(RegisterFragment fragment) {
		this.fragment = fragment;
	}

	public void run() {
		Message msg = new Message();
		msg.what = 1;
		fragment.countdownHandler.sendMessage(msg);
	}
	
}

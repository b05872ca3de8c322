/*
 * Runs on the Timer's background thread and only posts a what-1 message, so every view change
 * happens in countdownHandler.
 */
package com.belnonex.xiniu.ui.user;

import android.os.Message;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
	final FindPwdActivity activity;

	CountdownTask(FindPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Message message = new Message();
		message.what = 1;
		activity.countdownHandler.sendMessage(message);
	}
}

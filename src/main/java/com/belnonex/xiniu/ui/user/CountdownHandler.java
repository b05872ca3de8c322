/*
 * Runs once for each tick that CountdownTask posts and shows the remaining seconds on the request
 * button. At zero it stops the timer and makes the button usable again.
 */
package com.belnonex.xiniu.ui.user;

import android.os.Handler;
import android.os.Message;

import com.belnonex.xiniu.R;

class CountdownHandler extends Handler {
	final FindPwdActivity activity;

	CountdownHandler(FindPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// 每接收到一条消息，秒数少一
		activity.countdownSeconds--;
		// Starting from 60, the first tick shows "(59)" and the sixtieth tick reaches 0.
		activity.requestCodeButton.setText("(" + activity.countdownSeconds
				+ ") 重新获取");
		// 秒数为0时，取消定时器
		if (activity.countdownSeconds <= 0) {
			activity.countdownTimer.cancel();
			activity.requestCodeButton.setText("重新获取");
			activity.requestCodeButton.setBackground(activity.getResources()
					.getDrawable(R.drawable.bg1));
			activity.requestCodeButton.setClickable(true);
		}
	}
}

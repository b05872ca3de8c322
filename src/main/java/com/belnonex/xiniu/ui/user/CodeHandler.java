/*
 * Handles the reply to a verification-code request for FindPwdActivity. Message 2 starts a
 * 60-second countdown that CountdownTask and CountdownHandler drive. Message 3 restores the
 * request button and shows the text carried in msg.obj.
 */
package com.belnonex.xiniu.ui.user;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.belnonex.xiniu.R;

import java.util.Timer;

class CodeHandler extends Handler {
	final FindPwdActivity activity;

	CodeHandler(FindPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 2:
			Toast.makeText(activity, "验证码发送成功", Toast.LENGTH_SHORT).show();
			// 启动倒计时
			activity.countdownSeconds = 60;
			// The Timer is a daemon, so it does not keep the process alive. A new Timer is needed
			// each time because CountdownHandler cancels the old one at zero, and a cancelled
			// Timer accepts no more tasks.
			activity.countdownTimer = new Timer(true);
			// 已取消的任务不能再次调度，每次倒计时使用新的任务
			activity.countdownTask = new CountdownTask(activity);
			// The first tick comes after one second and then one comes every second, so 60 ticks
			// bring the count from 60 to zero.
			activity.countdownTimer.schedule(activity.countdownTask, 1000, 1000);
			break;
		case 3:
			// msg.obj must be a String here or the cast throws.
			activity.requestCodeButton.setClickable(true);
			activity.requestCodeButton.setBackground(activity.getResources()
					.getDrawable(R.drawable.bg1));
			activity.requestCodeButton.setText("重新获取");
			Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_SHORT)
					.show();
			break;
		}
	}
}

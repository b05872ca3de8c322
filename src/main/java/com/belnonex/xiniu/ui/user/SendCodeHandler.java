/*
 * Receives the SendRegisterCodeThread result on the handler's thread. Code 2 shows a toast and
 * starts the 60-second countdown; code 3 re-enables the code button and shows msg.obj as a toast.
 * Other codes do nothing.
 */
package com.belnonex.xiniu.ui.user;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.belnonex.xiniu.R;

import java.util.Timer;

class SendCodeHandler extends Handler {
	final RegisterFragment fragment;
	SendCodeHandler(RegisterFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 2: // 获取验证码成功
			Toast.makeText(fragment.getActivity(), "验证码发送成功", Toast.LENGTH_SHORT)
					.show();
			// 60秒倒计时结束后可重新获取验证码
			fragment.countdownSeconds = 60;
			// A daemon Timer does not keep the process alive; its first tick fires after one
			// second, then one fires every second.
			fragment.countdownTimer = new Timer(true);
			fragment.countdownTimer.schedule(fragment.createCountdownTask(),
					1000L, 1000L);
			break;
		case 3: // 获取验证码失败
			fragment.codeButton.setClickable(true);// 失败后可以点击重新获取
			fragment.codeButton.setBackground(fragment.getActivity()
					.getResources().getDrawable(R.drawable.bg1));
			fragment.codeButton.setText("重新获取");
			Toast.makeText(fragment.getActivity(), (String) msg.obj,
					Toast.LENGTH_SHORT).show();
			break;
		}
	}
}

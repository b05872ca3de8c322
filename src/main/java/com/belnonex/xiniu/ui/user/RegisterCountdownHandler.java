/*
 * Handles each countdown tick on the handler's thread: it lowers the fragment's remaining seconds
 * and updates the code button's label, and at zero it stops the timer and makes the button
 * tappable again.
 */
package com.belnonex.xiniu.ui.user;

import android.os.Handler;
import android.os.Message;

import com.belnonex.xiniu.R;

class RegisterCountdownHandler extends Handler {

	final RegisterFragment fragment;
	
	RegisterCountdownHandler(RegisterFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// The decrement comes before the label, so from 60 the first tick shows (59) and the
		// sixtieth reaches 0, whose label is replaced at once below.
		fragment.countdownSeconds--;
		fragment.codeButton.setText("(" + fragment.countdownSeconds + ") 重新获取");
		if (fragment.countdownSeconds <= 0) {
			fragment.countdownTimer.cancel();
			fragment.codeButton.setText("重新获取");
			fragment.codeButton.setBackground(fragment.getResources().getDrawable(R.drawable.bg1));
			fragment.codeButton.setClickable(true);
		}
	}
}

package com.belnonex.xiniu.ui.user;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.belnonex.xiniu.ui.main.PerfectInfoActivity;
import com.belnonex.xiniu.util.Util;

/**
 * Handles the LoginThread result on the thread that created it. Code 2 opens PerfectInfoActivity
 * and closes this activity. Code 3 dismisses the dialog and shows msg.obj as a toast.
 */
class RegisterResultHandler extends Handler {
	
	final RegisterFragment fragment;
	
	RegisterResultHandler(RegisterFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {				
		switch (msg.what) {
		case 2:		
			fragment.progressDialog.hide();
			fragment.registerSucceeded = true;
	 
		
			if (fragment.registerSucceeded) {
				Intent intentPer = new Intent(fragment.getActivity(),PerfectInfoActivity.class);
				fragment.startActivity(intentPer);
				fragment.getActivity().finish();
				if (fragment.countdownTimer != null) fragment.countdownTimer.cancel();  // 注册成功以后，取消重新发送验证码的倒计时
			}
			break;
			
		case 3:	
			fragment.progressDialog.dismiss();
			Util.showToast(fragment.activity, msg.obj.toString());
			break;
			
		}
	}
}

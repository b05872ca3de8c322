/*
 * Gates FindPwdActivity's submit button on the trimmed lengths of its three inputs. One instance
 * watches all three, so editing any of them re-checks all three.
 */
package com.belnonex.xiniu.ui.user;

import android.text.Editable;
import android.text.TextWatcher;

import com.belnonex.xiniu.R;

class PasswordWatcher implements TextWatcher {
	final FindPwdActivity activity;

	PasswordWatcher(FindPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int count, int after) {

	}

	/**
	 * 当输入框改变时，更新按钮颜色
	 */
	@Override
	public void afterTextChanged(Editable s) {
		// 获取用户密码输入框中密码长度
		int passwordLength = activity.passwordEdit.getText().toString()
				.trim().length();
		// 获取用户输入的手机号长度
		int phoneNumLength = activity.phoneEdit.getText().toString()
				.trim().length();
		// 获取用户输入的验证码的长度
		int checkCodeLength = activity.checkCodeEdit.getText()
				.toString().trim().length();

		// 当密码长度不少于6位，且手机号长度为11位，且验证码长度为4位时，提交按钮才为可点击状态
		if (passwordLength >= 6 && phoneNumLength == 11
				&& checkCodeLength == 4) {
			// Example: phone "12345678901" (11), code "1234" (4) and password "abc123" (6) enable
			// the button, while "abc12" disables it. Only lengths are checked, so letters pass
			// here and make the parse in onClick throw.
			activity.registerButton.setBackground(activity.getResources()
					.getDrawable(R.drawable.bg1));
			activity.registerButton.setClickable(true);
		} else {
			activity.registerButton.setBackground(activity.getResources()
					.getDrawable(R.drawable.bg2));
			activity.registerButton.setClickable(false);
		}
	}
}

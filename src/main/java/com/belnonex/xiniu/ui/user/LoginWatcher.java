/*
 * Gates LoginFragment's login button on its two inputs. One instance watches both inputs, so
 * editing either one re-checks both.
 */
package com.belnonex.xiniu.ui.user;

import android.text.Editable;
import android.text.TextWatcher;

import com.belnonex.xiniu.R;

class LoginWatcher implements TextWatcher {
	final LoginFragment fragment;

	LoginWatcher(LoginFragment fragment) {
		this.fragment = fragment;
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

		// 获取密码输入框中密码长度
		int passwordLength = fragment.passwordEdit.getText().toString()
				.trim().length();
		// 获取用户输入的手机号长度
		int phonenumLength = fragment.phoneEdit.getText().toString()
				.trim().length();

		// 当密码和手机号都不为空时，登录按钮才为可点击状态
		if (passwordLength >= 1 && phonenumLength >= 1) {
			// Both trimmed lengths must be at least 1, so a password of only spaces counts as 0
			// and keeps the button off. Setting the listener here is what first connects the
			// button to LoginFragment.onClick.
			fragment.loginButton.setBackgroundDrawable(fragment
					.getResources().getDrawable(R.drawable.bg1));
			fragment.loginButton.setClickable(true);
			fragment.loginButton.setOnClickListener(fragment);
		} else {
			// Emptying either field disables clicks but leaves the listener in place.
			fragment.loginButton.setBackgroundDrawable(fragment
					.getResources().getDrawable(R.drawable.bg2));
			fragment.loginButton.setClickable(false);
		}
	}
}

/*
 * Re-evaluates the form after any edit to the phone, code or password field and sets both buttons'
 * background and clickability. Each check reads all three fields fresh, so the result is the same
 * whichever field changed.
 */
package com.belnonex.xiniu.ui.user;

import android.text.Editable;
import android.text.TextWatcher;

import com.belnonex.xiniu.R;

class RegisterInputWatcher implements TextWatcher{

	final RegisterFragment fragment;
	
	RegisterInputWatcher(RegisterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {}

	@Override
	public void afterTextChanged(Editable s) {
		// 判断是否能点击 短信验证码获取button
		int phoneNumInputLen = fragment.phoneInput.getText().toString().trim().length();
		if (phoneNumInputLen == 11) { // 手机号码中11位时
			fragment.codeButton.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.bg1));
			fragment.codeButton.setClickable(true);
		} else {
			fragment.codeButton.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.bg2));
			fragment.codeButton.setClickable(false);
		}

		// 判断是否点击注册按钮
		int sercurityNumInputLen = fragment.checkCodeInput.getText().toString().trim()
				.length();
		if (fragment.passwordInput.getText().toString().trim().length() >= 6
				&& phoneNumInputLen == 11
				&& sercurityNumInputLen == 4) {
			fragment.registerButton.setBackground(fragment.getResources().getDrawable(R.drawable.bg1));
			// 当验证码长度为4、密码长度不少于6、手机号码11位时才能下一步
			fragment.registerButton.setClickable(true);// 变成可以点击
			// The register button gets its listener only here. It stays inert until all three
			// checks first pass, e.g. an 11-character phone, a 4-character code and a 6-character
			// password.
			fragment.registerButton.setOnClickListener(fragment);
		} else {
			fragment.registerButton.setBackgroundDrawable(fragment.getResources().getDrawable( R.drawable.bg2));
			fragment.registerButton.setClickable(false);
		}
		
	
		
		
		
	}

}

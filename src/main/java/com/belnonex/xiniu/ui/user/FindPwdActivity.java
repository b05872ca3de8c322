/*
 * Resets a password from a phone number, a verification code and a new password. PasswordWatcher
 * enables submit only when the three inputs have the right lengths. onClick either starts
 * ForgetPwdTask, whose reply reaches FindPwdHandler, or starts SendRegisterCodeThread, whose reply
 * reaches CodeHandler. When a code is sent, CodeHandler starts a Timer whose CountdownTask posts
 * ticks to CountdownHandler, and all these helpers read and write this activity's package-private
 * fields directly. onDestroy stops the timer and clears any queued ticks.
 */
package com.belnonex.xiniu.ui.user;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnonex.xiniu.R;
import com.belnonex.xiniu.task.ForgetPwdTask;
import com.belnonex.xiniu.task.SendRegisterCodeThread;
import com.belnonex.xiniu.util.Util;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 使用手机号找回密码
 */
public class FindPwdActivity extends Activity implements View.OnClickListener,
		View.OnFocusChangeListener {
	/**
	 * 输入手机的编辑框
	 */
	EditText phoneEdit;
	/**
	 * 输入验证码的编辑框
	 */
	EditText checkCodeEdit;
	/**
	 * 输入密码的编辑框
	 */
	EditText passwordEdit;
	/**
	 * 点击提交按钮
	 */
	TextView registerButton;
	/** 点击获取验证码 */
	TextView requestCodeButton;

	/** 显示手机输入框左边的Icon */
	private ImageView phoneIcon;
	/** 显示验证码输入框左边的Icon */
	private ImageView checkCodeIcon;
	/** 显示密码输入框左边的Icon */
	private ImageView passwordIcon;
	/** 手机输入框下面的分割线 */
	private ImageView phoneDivider;
	/** 验证码输入框下面的分割线 */
	private ImageView checkCodeDivider;

	/** 提交时的进度对话框 */
	ProgressDialog progressDialog;
	/** 倒计时的Timer */
	Timer countdownTimer;
	/** 倒计时秒数 */
	int countdownSeconds;

	/**
	 * Submit shows the progress dialog before reading the fields, so every parse failure below
	 * must dismiss it again. The request-code button disables itself until a handler re-enables it.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_regist:
			try {
				// The dialog is kept in progressDialog so that FindPwdHandler and onDestroy can
				// close it later.
				progressDialog = new ProgressDialog(this,
						android.R.style.Theme_Holo_Light_Panel);
				progressDialog.show();
				// 获取用户手机输入
				long phoneNumber = Long
						.parseLong(phoneEdit.getText().toString());
				// 获取用户输入的验证码
				int vertifyCode = !checkCodeEdit.getText().toString().equals("") ? Integer
						.parseInt(checkCodeEdit.getText().toString()) : 0;
				// 获取用户输入的新密码
				String newPassword = passwordEdit.getText().toString();
				// 请求服务器，重设用户密码
				new ForgetPwdTask(this, resultHandler, phoneNumber,
						vertifyCode, newPassword).start();
			} catch (Exception e) {
				// Long.parseLong throws on an empty or non-numeric phone. The dialog is then
				// dismissed and no request is sent. An empty code is sent as 0 rather than parsed.
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
			}
			break;
		// 点击获取验证码按钮
		case R.id.requestCode:
			// The button stays disabled through the request and the whole countdown. Only
			// CodeHandler's failure branch or CountdownHandler reaching zero makes it clickable
			// again and restores bg1 over grey5. The phone text is sent exactly as typed, with no
			// length or digit check.
			requestCodeButton.setClickable(false);
			requestCodeButton.setBackgroundColor(getResources().getColor(
					R.color.grey5));
			// 获取手机号
			String phoneStr = this.phoneEdit.getText().toString();
			// 启动向服务器请求验证码的线程
			new SendRegisterCodeThread(this, codeHandler, phoneStr, 0).start();
			break;
		// The back arrow closes the screen, and onDestroy then stops any running countdown.
		case R.id.act_vip_back:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 找回密码的回调
	 */
	Handler resultHandler = new FindPwdHandler(this);

	/**
	 * 响应输入变化的listener，主要是当输入变化时，设定按钮的颜色和可以点击
	 */
	private TextWatcher textWatcher = new PasswordWatcher(this);

	/** 获取验证码之后的回调handler */
	Handler codeHandler = new CodeHandler(this);

	/** 倒计时的任务 */
	TimerTask countdownTask = new CountdownTask(this);

	/** 倒计时每秒回调的Handler */
	Handler countdownHandler = new CountdownHandler(this);

	/**
	 * The field initialisers have already built the handlers, the watcher and a first
	 * CountdownTask bound to this activity. Those handlers touch views only when replies to clicks
	 * arrive, which is after this method has bound the views.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_callbackpwd);
		Util.initStatusBar(this);
		// Each of the three inputs reports focus to onFocusChange, which swaps its icon and
		// divider colour.
		phoneEdit = (EditText) this.findViewById(R.id.regist_phonenum);
		phoneEdit.setOnFocusChangeListener(this);
		checkCodeEdit = (EditText) this.findViewById(R.id.regist_checknum);
		checkCodeEdit.setOnFocusChangeListener(this);
		passwordEdit = (EditText) this.findViewById(R.id.regist_password);
		passwordEdit.setOnFocusChangeListener(this);
		// The click listener is set once here, and PasswordWatcher only toggles whether the button
		// is clickable.
		registerButton = (TextView) findViewById(R.id.btn_regist);
		registerButton.setOnClickListener(this);
		// One watcher instance serves all three inputs, so a change in any of them re-checks all
		// three lengths.
		checkCodeEdit.addTextChangedListener(textWatcher);
		phoneEdit.addTextChangedListener(textWatcher);
		passwordEdit.addTextChangedListener(textWatcher);
		phoneIcon = (ImageView) findViewById(R.id.icon_regname);
		checkCodeIcon = (ImageView) findViewById(R.id.regist_username_img);
		passwordIcon = (ImageView) findViewById(R.id.icon_pwd);
		phoneDivider = (ImageView) findViewById(R.id.spliteLine0);
		checkCodeDivider = (ImageView) findViewById(R.id.spliteLine1);
		requestCodeButton = (TextView) findViewById(R.id.requestCode);
		requestCodeButton.setOnClickListener(this);
		findViewById(R.id.act_vip_back).setOnClickListener(this);
	}

	@Override
	public void onDestroy() {
		// Dismissed here so the dialog does not outlive the activity's window. The countdown
		// stops too, so no tick reaches the destroyed views.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
		// Passing a null token removes every pending message, including ticks posted just before
		// the timer was cancelled.
		countdownHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		// A blue divider marks the focused phone or code field, and tab_bg marks a field without
		// focus.
		case R.id.regist_phonenum:
			if (hasFocus) {
				phoneIcon.setImageDrawable(getResources().getDrawable(
						R.drawable.act_id));
				phoneDivider.setBackgroundColor(getResources().getColor(
						R.color.blue));
			} else {
				phoneIcon.setImageDrawable(getResources().getDrawable(
						R.drawable.act_id1));
				phoneDivider.setBackgroundColor(getResources().getColor(
						R.color.tab_bg));
			}
			break;
		// The password field has no divider of its own, so gaining focus only greys the other two.
		// Losing focus leaves the dividers to whichever field gains focus next.
		case R.id.regist_password:
			if (hasFocus) {
				passwordIcon.setImageDrawable(getResources().getDrawable(
						R.drawable.ic_login_password2));
				checkCodeDivider.setBackgroundColor(getResources().getColor(
						R.color.tab_bg));
				phoneDivider.setBackgroundColor(getResources().getColor(
						R.color.tab_bg));
			} else {
				passwordIcon.setImageDrawable(getResources().getDrawable(
						R.drawable.ic_login_password2x));
			}
			break;
		// Focusing the code field also greys the phone divider, so only the code divider stays
		// blue.
		case R.id.regist_checknum:
			if (hasFocus) {
				checkCodeIcon.setImageDrawable(getResources().getDrawable(
						R.drawable.changemob1));
				checkCodeDivider.setBackgroundColor(getResources().getColor(
						R.color.blue));
				phoneDivider.setBackgroundColor(getResources().getColor(
						R.color.tab_bg));
			} else {
				checkCodeIcon.setImageDrawable(getResources().getDrawable(
						R.drawable.changemob));
				checkCodeDivider.setBackgroundColor(getResources().getColor(
						R.color.tab_bg));
			}
			break;
		default:
			break;
		}
	}
}

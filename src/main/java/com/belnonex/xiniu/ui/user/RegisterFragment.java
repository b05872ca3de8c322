/*
 * Builds the registration form and drives its two network requests. Tapping the code button starts
 * SendRegisterCodeThread, whose result reaches SendCodeHandler. On success that handler starts a
 * Timer whose RegisterCountdownTask posts ticks to RegisterCountdownHandler, which counts
 * countdownSeconds down. RegisterInputWatcher re-checks all three inputs on each edit and enables
 * the buttons. Tapping register starts LoginThread, whose result goes to RegisterResultHandler.
 * These helpers read and write this fragment's package-private fields directly, so those fields
 * are the state the whole flow shares.
 */
package com.belnonex.xiniu.ui.user;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnonex.xiniu.R;
import com.belnonex.xiniu.task.LoginThread;
import com.belnonex.xiniu.task.SendRegisterCodeThread;

import java.util.Timer;
import java.util.TimerTask;

public class RegisterFragment extends Fragment implements View.OnClickListener,
		View.OnFocusChangeListener {

	
	EditText phoneInput;  // 手机号Input框
	EditText passwordInput;  // 密码Input框
	EditText checkCodeInput;  // 校验码Input框
	FragmentActivity activity;
	boolean registerSucceeded = false;
	/**
	 * Handlers built with no Looper argument bind to the thread that constructs this fragment, so
	 * their handleMessage runs there and may touch views.
	 */
	Handler registerHandler = new RegisterResultHandler(this);
	/**
	 * A new dialog is created on each register tap; onDestroy and the result handler close
	 * whichever one is current.
	 */
	ProgressDialog progressDialog;	
	private ImageView regNameIcon; // 手机号码input框左icon
	private ImageView checkCodeIcon;// 短信验证码input框左icon
	private ImageView passwordIcon;// 密码input框左icon
	private ImageView splitLineTop;// 账号input框底下的分割线
	private ImageView splitLineBottom;// 验证码input框底下的分割线
	
	/**
	 * Keeps the latest task so createCountdownTask can cancel it before making another.
	 */
	private TimerTask countdownTask;
	
	Timer countdownTimer;  // 短信验证码的倒计时Timer，每秒钟计算一下
	private TextWatcher inputWatcher = new RegisterInputWatcher(this);
	
	TextView codeButton; 	// 发送短信验证码
	Handler sendCodeHandler = new SendCodeHandler(this);
	
	Handler countdownHandler = new RegisterCountdownHandler(this);
	/**
	 * Seconds left before the code button is enabled again; SendCodeHandler sets it to 60 and each
	 * tick lowers it by one.
	 */
	int countdownSeconds;
	
	TextView registerButton;  //注册button
	
	private View rootView;
	
	
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 生成fragment，首先生成rootview
		Log.i("slide", "ActivityFragment-" + "onCreateView");

		// Inflated only on the first call; later calls return the same view tree.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.regist_fragment, container,
					false);
		}
		// A View can have only one parent, so a reused root still attached to an earlier container
		// is detached first, or adding it again would throw IllegalStateException.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}

		activity = this.getActivity();
		
		//初始化控件
		// 手机号码
		phoneInput = (EditText) rootView.findViewById(R.id.regist_phonenum);
		phoneInput.setOnFocusChangeListener(this);
		
		// 校验码
		checkCodeInput = (EditText) rootView.findViewById(R.id.regist_checknum);
		checkCodeInput.setOnFocusChangeListener(this);
		
		// 密码
		passwordInput = (EditText) rootView.findViewById(R.id.regist_password);
		passwordInput.setOnFocusChangeListener(this);
		
		//注册按钮
		registerButton = (TextView) rootView.findViewById(R.id.btn_regist);
		
		// 监听输入框内容变化
		checkCodeInput.addTextChangedListener(inputWatcher); //监听短信验证码
		// One shared watcher serves all three inputs and recomputes both buttons from every field.
		phoneInput.addTextChangedListener(inputWatcher); //监听手机号
		passwordInput.addTextChangedListener(inputWatcher);  //监听密码
		
		//  注册协议的监听按钮
		rootView.findViewById(R.id.protocolBtn).setOnClickListener(new ProtocolClickListener(this));

		

		// 获取所有图片
		regNameIcon = (ImageView) rootView.findViewById(R.id.icon_regname); // 手机号码input框左icon
		checkCodeIcon = (ImageView) rootView
				.findViewById(R.id.regist_username_img); // 短信验证码input框左icon
		passwordIcon = (ImageView) rootView.findViewById(R.id.icon_pwd); // 密码input框左icon
		splitLineTop = (ImageView) rootView.findViewById(R.id.spliteLine0);// 账号input框底下的分割线
		splitLineBottom = (ImageView) rootView.findViewById(R.id.spliteLine1);// 验证码input框底下的分割线
		
		// 发送验证码注册
		codeButton = (TextView) this.rootView.findViewById(R.id.requestCode);
		// Only the code button gets its listener here; RegisterInputWatcher gives the register
		// button this fragment as listener once the inputs pass its checks.
		codeButton.setOnClickListener(this);

		
		return rootView;
	}
	
	/**
	 * Cancelling the previous task stops it from posting further ticks before a new one is handed
	 * out; SendCodeHandler calls this each time a code is sent.
	 */
	public TimerTask createCountdownTask() {
		if (countdownTask != null) {
			countdownTask.cancel();
		}
		countdownTask = new RegisterCountdownTask(this);
		return countdownTask;
	}
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("slide", "ActivityFragment--" + "onCreate");
	}

	@Override
	public void onStop() {
		super.onStop();
		Log.i("slide", "ActivityFragment--" + "onStop");
	}

	// 点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.requestCode:
			// 发送短信的点击事件，执行验证码短信发送
			codeButton.setClickable(false); // 倒计时结束前不可重新获取
			codeButton.setBackgroundColor(getResources().getColor(
					R.color.grey5)); // 验证码button的背景变为灰色
			// The phone text is passed as typed, and the result returns through sendCodeHandler,
			// which re-enables the button on failure.
			SendRegisterCodeThread codeThread = new SendRegisterCodeThread(
					this.getActivity(), sendCodeHandler, 
					phoneInput.getText().toString(), 1);   // 发送验证码请求类型是1
			codeThread.start();
			break;

		case R.id.btn_regist:
			try {
				// The dialog is shown before any parsing. Long.parseLong throws on empty or
				// non-numeric input; the catch then dismisses the dialog and no request is sent.
				progressDialog = new ProgressDialog(activity,
						android.R.style.Theme_Holo_Light_Panel);
				progressDialog.show();
				long phoneNum = Long.parseLong(phoneInput.getText()
						.toString());
				// Stays 0 when the code field is empty; non-numeric text throws and lands in the
				// catch below.
				int checkNum = 0;
				if (!checkCodeInput.getText().toString().equals("")) {
					checkNum = Integer.parseInt(checkCodeInput.getText()
							.toString());
				}
				String passwordStr = passwordInput.getText().toString();
				// The outcome arrives on registerHandler, which hides or dismisses progressDialog.
				LoginThread registerThread = new LoginThread(activity,
						registerHandler, phoneNum, checkNum, passwordStr, true);
				registerThread.start();
			} catch (Exception e) {
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
			}
			break;


		default:
			break;
		}
	}

	// 当设置edittext的监听时获得焦点，失去焦点时，图片改变
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// On focus, each field lights its icon and sets one divider blue. The phone field uses the
		// top line; the code field uses the bottom line and greys the top; the password field
		// greys both. Losing focus on the password only swaps its icon back.
		switch (v.getId()) {
		case R.id.regist_phonenum:
			if (hasFocus) {
				regNameIcon.setImageDrawable(getResources().getDrawable(
						R.drawable.act_id));
				splitLineTop.setBackgroundColor(getResources().getColor(
						R.color.blue));
			}
			else {// 失去焦点
				regNameIcon.setImageDrawable(getResources().getDrawable(
						R.drawable.act_id1));
				splitLineTop.setBackgroundColor(getResources().getColor(
						R.color.tab_bg));
			}
			break;
		case R.id.regist_checknum:
			if (hasFocus) {
				checkCodeIcon.setImageDrawable(getResources().getDrawable(
						R.drawable.changemob1));
				splitLineBottom.setBackgroundColor(getResources().getColor(
						R.color.blue));
				splitLineTop.setBackgroundColor(getResources().getColor(
						R.color.tab_bg));
			}
			else {// 失去焦点
				checkCodeIcon.setImageDrawable(getResources().getDrawable(
						R.drawable.changemob));
				splitLineBottom.setBackgroundColor(getResources().getColor(
						R.color.tab_bg));
			}
			break;
			
		case R.id.regist_password:
			if (hasFocus) {
				passwordIcon.setImageDrawable(getResources().getDrawable(
						R.drawable.ic_login_password2));
				splitLineBottom.setBackgroundColor(getResources().getColor(
						R.color.tab_bg));
				splitLineTop.setBackgroundColor(getResources().getColor(
						R.color.tab_bg));
			}
			else {// 失去焦点
				passwordIcon.setImageDrawable(getResources().getDrawable(
						R.drawable.ic_login_password2x));
				
			}
			break;		
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.i("slide", "ActivityFragment--" + "onPause");
	}

	@Override
	public void onDestroy() {
		// Dismissed here so the dialog's window does not outlive the fragment. The countdown
		// stops too, so no tick reaches the fragment once it is detached.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		// The timer stays null until the first code is sent.
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
		// Cancelling the timer stops new ticks, but ticks already queued would still run; a null
		// token removes every pending message.
		countdownHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

}

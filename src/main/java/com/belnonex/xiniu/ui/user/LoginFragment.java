/*
 * Login page shown as the first page of LoginAndRegistAct. onCreateView builds or reuses the
 * layout and binds the fields. LoginWatcher enables the login button, and attaches this fragment
 * as its click listener, once both fields hold text. onClick parses the phone as a long and starts
 * LoginThread, whose reply reaches LoginHandler. LoginHandler closes the dialog and either opens
 * the main screen or shows the error. loadingDialog is shared with LoginHandler and closed again
 * in onDestroy.
 */
package com.belnonex.xiniu.ui.user;

import android.app.AlertDialog;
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
import com.belnonex.xiniu.util.Util;

public class LoginFragment extends Fragment implements View.OnClickListener,
		View.OnFocusChangeListener {

	/** 显示这个Fragment的Activity */
	FragmentActivity hostActivity;
	/** Fragment的根View */
	private View rootView;
	/** 显示登录的按钮 */
	TextView loginButton;
	/** 登录对话框 */
	AlertDialog loadingDialog;
	boolean loggingIn = false;
	/**
	 * 输入电话号码的编辑框
	 */
	EditText phoneEdit;
	/**
	 * 输入密码的编辑框
	 */
	EditText passwordEdit;

	/** 显示手机输入框左边的Icon */
	private ImageView phoneIcon;
	/** 显示密码输入框左边的Icon */
	private ImageView passwordIcon;
	/** 手机与密码之间的分隔线 */
	private ImageView phoneDivider;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.i("slide", "ActivityFragment-onCreateView");
		// Fragment复用：当Activity重建时会引发其fragment管理器重新加载fragment，那么这时候fragment的布局会先加载一次,所以必须判断
		if (rootView == null) {
			// 使用inflate加载布局生成一个视图
			rootView = inflater.inflate(R.layout.login_fragment, container,
					false);
		}

		// 如果获取到的根布局的父容器不为空，先把rootView从其父容器中移除，（把当前Fragment从原父容器移除）
		ViewGroup parent = (ViewGroup) rootView.getParent();
		// A view can have only one parent, so a reused rootView is detached before it is returned
		// for the new container.
		if (parent != null) {
			parent.removeView(rootView);
		}

		// hostActivity is refreshed each time the view is created, since onClick and LoginHandler
		// use it for the dialog, the next activity and finish().
		hostActivity = this.getActivity();
		phoneEdit = (EditText) rootView.findViewById(R.id.login_phonenum);
		phoneEdit.setOnFocusChangeListener(this);
		passwordEdit = (EditText) rootView.findViewById(R.id.login_password);
		passwordEdit.setOnFocusChangeListener(this);
		passwordEdit.addTextChangedListener(textWatcher);
		phoneEdit.addTextChangedListener(textWatcher);
		// No click listener is set on loginButton here. LoginWatcher adds one the first time both
		// fields are non-empty.
		loginButton = (TextView) rootView.findViewById(R.id.btn_login);
		phoneIcon = (ImageView) rootView.findViewById(R.id.ic_regName);
		passwordIcon = (ImageView) rootView.findViewById(R.id.icon_lock);
		phoneDivider = (ImageView) rootView.findViewById(R.id.spliteLine);
		rootView.findViewById(R.id.findPwdBtn).setOnClickListener(this);
		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("slide", "ActivityFragment--onCreate");
	}

	@Override
	public void onStop() {
		super.onStop();
		Log.i("slide", "ActivityFragment--onStop");
	}

	/**
	 * 登录结果的回调handler
	 */
	Handler resultHandler = new LoginHandler(this);

	/**
	 * 响应输入变化的listener
	 */
	private TextWatcher textWatcher = new LoginWatcher(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 点击登录按钮
		case R.id.btn_login:
			// The dialog is shown before parsing. A non-numeric phone throws, the dialog is
			// dismissed and no LoginThread starts.
			try {
				loggingIn = false;
				// The dialog needs the host activity as its context. It is stored so that
				// LoginHandler can hide or dismiss it when the reply arrives.
				loadingDialog = new ProgressDialog(this.hostActivity,
						android.R.style.Theme_Holo_Light_Panel);
				loadingDialog.show();
				// 获取用户name
				long phoneNumber = Long
						.parseLong((this.phoneEdit.getText().toString()));
				// 获取用户密码
				String password = passwordEdit.getText().toString();
				// 开启登录线程，与服务器进行交互，成功后，返回用户信息
				new LoginThread(hostActivity, resultHandler, phoneNumber, 0,
						password, false).start();
			} catch (Exception e) {
				e.printStackTrace();
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
			}
			break;
		// Unlike the login button, this button's listener is wired in onCreateView and is always
		// active.
		case R.id.findPwdBtn:// 找回密码
			Util.startActivity(this.getActivity(), FindPwdActivity.class);
			break;
		default:
			break;
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		// Gaining focus sets act_id and a blue divider, and losing focus restores act_id1 and
		// tab_bg.
		case R.id.login_phonenum:// 手机号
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
		// The password field only swaps its lock icon, because the single divider belongs to the
		// phone field.
		case R.id.login_password:// 密码框
			if (hasFocus) {
				passwordIcon.setImageDrawable(getResources().getDrawable(
						R.drawable.ic_login_password2));
			} else {
				passwordIcon.setImageDrawable(getResources().getDrawable(
						R.drawable.ic_login_password2x));
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.i("slide", "ActivityFragment--onPause");
	}

	@Override
	public void onDestroy() {
		// Covers a dialog that LoginHandler's success branch only hid before finishing the host.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		super.onDestroy();
	}
}

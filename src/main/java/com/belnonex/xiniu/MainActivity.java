/*
 * Launch screen that first derives text and scale sizes from the display size and stores them in
 * static AppConfig fields, then checks connectivity. With no network it shows a dialog whose only
 * button closes this activity. Otherwise a stored mobile number decides the route: with one, that
 * user is loaded and MainTabActivity opens, and without one, the guide screen opens. In both of
 * these routed cases the activity finishes itself.
 */
package com.belnonex.xiniu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.belnonex.xiniu.session.AppConfig;
import com.belnonex.xiniu.session.PrefsManager;
import com.belnonex.xiniu.ui.main.MainTabActivity;
import com.belnonex.xiniu.util.NetworkUtil;
import com.belnonex.xiniu.util.Util;

public class MainActivity extends Activity
{
	/**
	 * Shared with RetryClickListener, which passes it to CompanyListTask so that the task's
	 * messages come back to MainHandler.
	 */
	Handler handler = new MainHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		int width = getWindowManager().getDefaultDisplay().getWidth();
		int height = getWindowManager().getDefaultDisplay().getHeight();
		AppConfig.smallTextSize = AppConfig.computeSmallTextSize(width, height);
		// mediumTextSize is always two above smallTextSize, so 14 gives 16.
		AppConfig.mediumTextSize = AppConfig.smallTextSize + 2;
		AppConfig.largeTextSize = AppConfig.computeIconSize(width, height);
		AppConfig.densityScale = AppConfig.computeScaleRatio(width, height);

		if (NetworkUtil.isNetworkAvailable(this) == false)
		{
			new AlertDialog.Builder(this, android.R.style.Theme_Holo_Light_Panel).setTitle(null).setMessage("请先激活网络！").setPositiveButton("退出", new MainExitListener(this)).show();
		}
		else
		{
			String mobile = PrefsManager.getInstance().loadMobile(this);
			// A non-empty saved mobile selects the main tabs, and loadUser is called for that
			// number before MainTabActivity starts.
			if (!mobile.equals(""))
			{
				PrefsManager.getInstance().loadUser(this, mobile);

				Intent intent = new Intent();
				intent.setClass(this, MainTabActivity.class);
				startActivity(intent);
				finish();
			}
			else
			{
				Util.startActivity(this, GuidActivity.class);
				finish();
			}
		}
	}
}

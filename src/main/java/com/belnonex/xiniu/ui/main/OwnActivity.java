/*
 * Shows the account page for the user saved in PrefsManager: name, mobile and an avatar loaded by
 * ImageLoader from AppConfig.avatarUrl plus the user id. Each row opens another screen. The ID row
 * is started for a result with request code 1, and when it returns the avatar is requested again.
 * The update row shows a progress dialog and runs LoadDataTask, which reports to updateHandler,
 * and the logout row opens the login screen and closes this page.
 */
package com.belnonex.xiniu.ui.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.belnonex.xiniu.R;
import com.belnonex.xiniu.model.UserInfo;
import com.belnonex.xiniu.model.UserProfile;
import com.belnonex.xiniu.session.AppConfig;
import com.belnonex.xiniu.session.PrefsManager;
import com.belnonex.xiniu.ui.own.AuthenticationActivity;
import com.belnonex.xiniu.ui.own.FeedActivity;
import com.belnonex.xiniu.ui.own.HomeActivity;
import com.belnonex.xiniu.ui.own.IdMessageActivity;
import com.belnonex.xiniu.ui.own.InvestProjectActivity;
import com.belnonex.xiniu.ui.own.IssueProjectActivity;
import com.belnonex.xiniu.ui.share.XncbActivity;
import com.belnonex.xiniu.ui.user.LoginAndRegistAct;
import com.belnonex.xiniu.util.Util;

public class OwnActivity extends Activity implements View.OnClickListener {

	/**
	 * Given to LoadDataTask, so the result of the update check comes back through this handler.
	 */
	Handler updateHandler = new OwnActivityHandler(this);

	/**
	 * Kept in a field rather than a local, so it stays reachable after onClick returns while
	 * LoadDataTask runs.
	 */
	ProgressDialog updateDialog;

	private ImageView portraitView;
	private ImageView newTipView;

	private void initViews() {

		// Expects a saved user; its name, mobile and id fill the header.
		UserInfo user = PrefsManager.getInstance().getUser();
		RelativeLayout home = (RelativeLayout) findViewById(R.id.act_own_home);
		RelativeLayout id = (RelativeLayout) findViewById(R.id.act_own_id);
		RelativeLayout vip = (RelativeLayout) findViewById(R.id.act_own_vip);
		RelativeLayout investProject = (RelativeLayout) findViewById(R.id.act_own_invest_project);
		RelativeLayout issueProject = (RelativeLayout) findViewById(R.id.act_own_issue_project);
		RelativeLayout update = (RelativeLayout) findViewById(R.id.act_own_update);
		RelativeLayout feed = (RelativeLayout) findViewById(R.id.act_own_feed);
		TextView ret = (TextView) findViewById(R.id.act_own_ret);
		TextView name = (TextView) findViewById(R.id.own_name);
		TextView phone = (TextView) findViewById(R.id.own_phonenum);
		portraitView = (ImageView) findViewById(R.id.act_own_portrait);

		name.setText(user.userName);
		phone.setText("" + user.mobile);
		// The avatar URL is the configured base followed by the user id, e.g. id 42 gives base +
		// "42"; onActivityResult builds it the same way.
		String uri = AppConfig.avatarUrl + user.userId;
		ImageLoader.getInstance().displayImage(uri, portraitView);

		home.setOnClickListener(this);
		id.setOnClickListener(this);
		vip.setOnClickListener(this);
		investProject.setOnClickListener(this);
		issueProject.setOnClickListener(this);
		update.setOnClickListener(this);
		feed.setOnClickListener(this);
		ret.setOnClickListener(this);
		newTipView = (ImageView) findViewById(R.id.xntips);
		
		findViewById(R.id.xncbBtn).setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 comes from the ID row in onClick; the avatar is requested again whatever
		// result code that screen returns.
		switch (requestCode) {
		case 1:
			String uri = AppConfig.avatarUrl + PrefsManager.getInstance().getUser().userId;
			System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>:::" + uri);
			ImageLoader.getInstance().displayImage(uri, portraitView);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		Intent mainchild;
		switch (v.getId()) {
		case R.id.act_own_home:
			// A profile for the current user with status 1 is passed to HomeActivity as the
			// serializable extra friendData.
			UserProfile myProfile = new UserProfile();
			myProfile.id = PrefsManager.getInstance().getUser().userId;
			myProfile.user_name = PrefsManager.getInstance().getUser().userName;
			myProfile.status = 1;
			Util.startActivityWithSerializable(this, HomeActivity.class, "friendData", myProfile);
			break;
		case R.id.act_own_id:
			Util.startActivityForResult(this, IdMessageActivity.class, 1);
			break;
		case R.id.act_own_vip:
			AlertDialog.Builder dialog; // 创建1个dialog对象
			String msg;
			// investorStatus below 1 opens authentication, exactly 1 shows the pending-review
			// message, and any higher value, e.g. 2, shows the completed message.
			if (PrefsManager.getInstance().getUser().investorStatus < 1) {
				Util.startActivity(this, AuthenticationActivity.class);
			} else {
				msg = PrefsManager.getInstance().getUser().investorStatus == 1 ? "您已经提交了认证资料,请耐心等候管理员审核" : "您已经认证完成,如需更改认证资料请联系管理员";

				dialog = new AlertDialog.Builder(this, android.R.style.Theme_Holo_Light_Panel);
				dialog.setTitle(null);
				dialog.setMessage(msg);
				dialog.setPositiveButton("确定", null);
				dialog.show();
			}
			break;
		case R.id.act_own_invest_project:
			Util.startActivity(this, InvestProjectActivity.class);
			break;
		case R.id.act_own_issue_project:
			Util.startActivity(this, IssueProjectActivity.class);
			break;
		case R.id.act_own_update:
			// The dialog can be cancelled with back but not by touching outside it, and it is
			// shown before LoadDataTask starts.
			updateDialog = new ProgressDialog(this, android.R.style.Theme_Holo_Light_Panel);
			updateDialog.setCancelable(true);
			updateDialog.setCanceledOnTouchOutside(false);
			updateDialog.show();
			LoadDataTask latestTask = new LoadDataTask(this, updateHandler);
			latestTask.execute();
			break;
		case R.id.act_own_feed:
			Util.startActivity(this, FeedActivity.class);
			break;
		case R.id.xncbBtn:
			Util.startActivity(this, XncbActivity.class);
			break;
		case R.id.act_own_ret:
			// Opens the login screen and finishes this activity; the user saved in PrefsManager is
			// not cleared here.
			mainchild = new Intent();
			mainchild.setClass(this, LoginAndRegistAct.class);
			startActivity(mainchild);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_own);

		initViews();
	}

}

/*
 * Shows the invite rules and two share buttons. On create it starts InviteIntroTask, whose reply
 * reaches showRule through RuleHandler and is rendered as HTML. Both share buttons send the same
 * link, the invite URL followed by the stored user's invite code, with the same title and text;
 * they differ only in the last argument to shareLink.
 */
package com.belnonex.xiniu.ui.share;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnonex.xiniu.R;
import com.belnonex.xiniu.session.AppConfig;
import com.belnonex.xiniu.session.PrefsManager;
import com.belnonex.xiniu.task.InviteIntroTask;
import com.belnonex.xiniu.ui.dialogs.WeiXinDialog;
import com.belnonex.xiniu.util.Util;

public class XncbInvterActivity extends Activity implements View.OnClickListener {

	private ImageView timelineButton;
	private ImageView friendButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_xncbinvter);
		Util.initStatusBar(this);

		this.timelineButton = (ImageView) findViewById(R.id.shareToTimeLine);
		this.friendButton = (ImageView) findViewById(R.id.shareToFriend);
		this.timelineButton.setOnClickListener(this);
		this.friendButton.setOnClickListener(this);

		findViewById(R.id.act_id_back).setOnClickListener(this);

		new InviteIntroTask(this, this.handler).start();
	}

	/**
	 * Assigned at construction, before onCreate runs, so the task started there already has a
	 * handler.
	 */
	Handler handler = new RuleHandler(this);

	/**
	 * Html.fromHtml turns the markup in the rule text into styled text for the TextView.
	 */
	final void showRule(String rule) {
		((TextView) findViewById(R.id.rule)).setText(Html.fromHtml(rule));

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.act_id_back:
			finish();
			break;
		case R.id.shareToTimeLine:
			WeiXinDialog.shareLink(
					this,
					AppConfig.inviteUrl
							+ PrefsManager.getInstance().getUser().inviteCode,
					"最好用的新三板App,邀你一起做壕", "分享注册云帆智投,获取新年大红包!我已分享,就等你了哦", true);
			break;
		case R.id.shareToFriend:
			WeiXinDialog.shareLink(
					this,
					AppConfig.inviteUrl
							+ PrefsManager.getInstance().getUser().inviteCode,
					"最好用的新三板App,邀你一起做壕", "分享注册云帆智投,获取新年大红包!我已分享,就等你了哦", false);
			break;
		}
	}
}

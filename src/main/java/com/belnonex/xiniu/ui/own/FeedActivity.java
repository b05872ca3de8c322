/*
 * Feedback screen. Submit trims the text and rejects empty input with a toast. Otherwise it shows
 * a progress dialog and starts a FeedbackTask that reports to a FeedHandler. Back finishes the
 * activity.
 */
package com.belnonex.xiniu.ui.own;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnonex.xiniu.R;
import com.belnonex.xiniu.task.FeedbackTask;
import com.belnonex.xiniu.util.Util;

/**
 * * 意见反馈主页
 */
public class FeedActivity extends Activity implements View.OnClickListener {
	ProgressDialog progressDialog;
	private EditText feedEdit;

	Handler handler = new FeedHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_feed);
		Util.initStatusBar(this);
		initViews();
	}


	private void initViews() {
		RelativeLayout backButton = (RelativeLayout) findViewById(R.id.act_feed_back);
		TextView submitButton = (TextView) findViewById(R.id.act_feed_submit);
		feedEdit = (EditText) findViewById(R.id.act_feed_Edit);
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.act_feed_back:
			this.finish();
			break;
		case R.id.act_feed_submit:
			String feedContent = feedEdit.getText().toString().trim();
			if(feedContent.equals("")){
				Util.showToast(this, "反馈内容不能为空！");
				return;
			}
			
			// A new dialog replaces the field on each submit, so onDestroy dismisses only the
			// latest one.
			progressDialog = new ProgressDialog(this, android.R.style.Theme_Holo_Light_Panel);
			progressDialog.show();
			new FeedbackTask(this, handler, feedContent).start();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		// Dismissing before destruction keeps the dialog's window from leaking if the activity
		// closes while a submit is still showing it.
		if (progressDialog!=null) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}
}

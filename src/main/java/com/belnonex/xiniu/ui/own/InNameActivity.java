/*
 * Edits one line of text for a caller, which supplies the screen title, the current text and a
 * character limit in the extras "title", "content" and "maxCount". Confirm refuses empty text, or
 * text longer than the limit, with a toast naming the title. Otherwise it returns the text under
 * "inName" with result code 2 and finishes.
 */
package com.belnonex.xiniu.ui.own;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belnonex.xiniu.R;
import com.belnonex.xiniu.util.Util;

public class InNameActivity extends Activity implements View.OnClickListener {

	private TextView titleView;
	private EditText inputEdit;
	/**
	 * Replaced in initViews by the caller's limit.
	 */
	private int maxCount = 500;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_in_name);
		Util.initStatusBar(this);
		initViews();
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.innameTitle);
		RelativeLayout backLayout = (RelativeLayout) findViewById(R.id.act_inName_back);
		RelativeLayout confirmLayout = (RelativeLayout) findViewById(R.id.act_inName_confirm);
		inputEdit = (EditText) findViewById(R.id.act_inName_Edit);
		backLayout.setOnClickListener(this);
		confirmLayout.setOnClickListener(this);
		
		// The extras are read without a null check, so a caller must pass a bundle and a numeric
		// "maxCount" string. For example, "10" sets the limit to 10 and produces a hint asking for
		// at most 10 characters.
		String title=getIntent().getExtras().getString("title");
		String content=getIntent().getExtras().getString("content");
		String maxCountStr=getIntent().getExtras().getString("maxCount");
		this.maxCount=Integer.parseInt(maxCountStr);
		// The title view and hint change only for a non-empty title; otherwise the layout's own
		// title text is kept.
		if (title != null && !title.equals("")) {
			titleView.setText(title);
			inputEdit.setHint("请输入不超过"+this.maxCount+"个字的"+title);
		}
		if (content != null || content != "")
			inputEdit.setText(content);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.act_inName_back:
			finish();
			break;
		case R.id.act_inName_confirm:
			String inName = inputEdit.getText().toString();
			if (inName.length() == 0) {
				Toast.makeText(this, titleView.getText().toString() + "不能提交空！", Toast.LENGTH_SHORT).show();
				return;
			}
			else{
				// length() counts UTF-16 units, so each common Chinese character counts as one
				// toward the limit.
				if(inName.length()>maxCount){
					Toast.makeText(this,titleView.getText().toString()+"不能超过"+maxCount+"个字数", Toast.LENGTH_SHORT).show();
					return;
				}
			}
			Intent intent = new Intent();
			intent.putExtra("inName", inName);
			setResult(2, intent);
			finish();
			break;
		default:
			break;
		}
	}
}

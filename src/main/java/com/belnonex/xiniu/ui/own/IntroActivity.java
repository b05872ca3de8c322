/*
 * Edits a longer text such as an intro for a caller, which passes the title, the current content
 * and a character limit in the extras "title", "content" and "maxCount". Confirm rejects empty or
 * over-long text with a toast naming the title. Otherwise it returns the text under "intro" with
 * result code 3.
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

public class IntroActivity extends Activity implements View.OnClickListener{
	/**
	 * Stays 500 only when the intent carries no extras bundle.
	 */
	private int maxCount=500;
	private EditText inputEdit;
	private	TextView titleView;
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_intro);
		Util.initStatusBar(this);
		initViews();
	}

	private void initViews() {
		RelativeLayout backLayout=(RelativeLayout)findViewById(R.id.act_intro_back);
		RelativeLayout confirmLayout=(RelativeLayout)findViewById(R.id.act_intro_confirm);
		inputEdit=(EditText)findViewById(R.id.act_intro_Edit);
		backLayout.setOnClickListener(this);
		confirmLayout.setOnClickListener(this);
		titleView=(TextView)findViewById(R.id.act_intro_title);
		Bundle bundle = getIntent().getExtras();
		// Without a bundle the layout's title and the 500 limit remain. With a bundle, "maxCount"
		// must be a numeric string, or parseInt throws.
		if (bundle != null) {
			String title=bundle.getString("title");
			String content=bundle.getString("content");
			String maxCountStr =bundle.getString("maxCount");
			this.maxCount=Integer.parseInt(maxCountStr);
		     if (title != null && !title.equals("")) {
			     titleView.setText(title);
			     inputEdit.setHint("请输入不超过"+this.maxCount+"个字的"+title);
		     }
		      if(content!=null||content!="")
			    inputEdit.setText(content);
			}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.act_intro_back:
			finish();
			break;
		case R.id.act_intro_confirm:
			 String comment=inputEdit.getText().toString();
			 if(comment.length()==0) {
				 Toast.makeText(this, titleView.getText().toString()+"不能提交空！", Toast.LENGTH_SHORT).show();
				 return;
			 }
			 else{
				// With a limit of 120, a 121-character text is refused and a 120-character text is
				// accepted.
				if(comment.length()>maxCount){
					Toast.makeText(this,titleView.getText().toString()+"不能超过"+maxCount+"个字数", Toast.LENGTH_SHORT).show();
					return;
				}
			}
			 Intent intent=new Intent();
			 intent.putExtra("intro", comment);
			 setResult(3, intent);
			 finish();
			 break;
		}
	}

}

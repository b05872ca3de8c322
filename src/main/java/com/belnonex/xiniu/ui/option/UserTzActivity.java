/*
 * Lists the results of a ShareholdersTask run for the name passed in the intent, which also
 * becomes the title. Results come back through UserTzListHandler, and item taps go to
 * UserTzItemClickListener.
 */
package com.belnonex.xiniu.ui.option;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belnonex.xiniu.R;
import com.belnonex.xiniu.task.ShareholdersTask;
import com.belnonex.xiniu.util.Util;

import java.util.List;
import java.util.Map;

public class UserTzActivity extends Activity implements View.OnClickListener {
	
	ListView listView;
	/**
	 * Each row is a string-to-string map.
	 */
	List<Map<String, String>> items;
	
	Handler handler = new UserTzListHandler(this);
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.act_id_back:
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_tzlist);
		Util.initStatusBar(this);
		// A missing "name" extra leaves the title empty, and null is passed to the task.
		String name = getIntent().getStringExtra("name");
		listView = (ListView) findViewById(R.id.zs_lv);
		listView.setOnItemClickListener(new UserTzItemClickListener(this));
		((TextView) findViewById(R.id.titlebar_tz)).setText(name);
		new ShareholdersTask(this,handler,name).start();
		findViewById(R.id.act_id_back).setOnClickListener(this);
	
	}
}

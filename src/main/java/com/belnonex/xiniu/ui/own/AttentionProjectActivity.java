/*
 * Activity that lists the user's followed deals. onCreate sets the layout and starts a
 * FollowDealTask whose results go to an AttentionHandler. initViews, which onCreate does not call,
 * binds items to an AttentionAdapter and wires the back button and item clicks.
 */
package com.belnonex.xiniu.ui.own;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.belnonex.xiniu.R;
import com.belnonex.xiniu.adapter.AttentionAdapter;
import com.belnonex.xiniu.task.FollowDealTask;
import com.belnonex.xiniu.util.Util;

import java.util.List;

public class AttentionProjectActivity extends Activity implements View.OnClickListener{
	List items;
	private ListView listView;

	Handler handler = new AttentionHandler(this);
	
	/**
	 * items must be set before this runs, because the adapter is built from it. The back button
	 * only finishes the activity.
	 */
	final void initViews() {

		RelativeLayout backButton = (RelativeLayout) findViewById(R.id.act_attention_back);
		listView = (ListView) findViewById(R.id.act_attention_lv);
		AttentionAdapter adapter = new AttentionAdapter(this, items);
		listView.setAdapter(adapter);
		backButton.setOnClickListener(this);
		listView.setOnItemClickListener(new AttentionItemClickListener(this));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.act_attention_back:
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_attention_project);
		Util.initStatusBar(this);
		// Views are not built here. The task reports to handler, not to this method.
		new FollowDealTask(this, handler).start();
	}
}

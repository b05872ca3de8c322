/*
 * Lists the projects the user has published. onCreate wires the back button and starts
 * PublishListTask with an IssueProjectHandler, whose reply calls showProjects to fill the list.
 */
package com.belnonex.xiniu.ui.own;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.belnonex.xiniu.R;
import com.belnonex.xiniu.adapter.IssueProjectAdapter;
import com.belnonex.xiniu.task.PublishListTask;
import com.belnonex.xiniu.util.Util;

import java.util.List;

/**
 * The projects the user has published (我发布的项目), each with its review state, loaded through
 * PublishListTask.
 */
public class IssueProjectActivity extends Activity implements View.OnClickListener {

	Handler handler = new IssueProjectHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_issue_project);
		Util.initStatusBar(this);
		findViewById(R.id.act_issue_back).setOnClickListener(this);
		// Started after setContentView, because showProjects finds the list view through
		// findViewById when the reply arrives.
		new PublishListTask(this, handler).start();
	}

	final void showProjects(List items) {
		ListView listView = (ListView) findViewById(R.id.act_issue_lv);
		// A new adapter is set on each call, so a later reply replaces the rows rather than adding
		// to them.
		listView.setAdapter(new IssueProjectAdapter(this, items));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.act_issue_back) {
			finish();
		}
	}
}

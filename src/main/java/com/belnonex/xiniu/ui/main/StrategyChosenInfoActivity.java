/*
 * Shows one strategy and the list of investment picks filtered for it. onCreate reads "id", "type"
 * and "title" from the intent, hides the header block when type is "gainian", and starts
 * StrategyTask with a StrategyChosenInfoHandler. showStrategy, which is package-visible, fills the
 * header text, the date and the list from a GroupNode.
 */
package com.belnonex.xiniu.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnonex.xiniu.R;
import com.belnonex.xiniu.adapter.OptionBottomAdapter;
import com.belnonex.xiniu.model.GroupNode;
import com.belnonex.xiniu.task.StrategyTask;
import com.belnonex.xiniu.util.Util;

public class StrategyChosenInfoActivity extends Activity implements
		View.OnClickListener {

	StrategyChosenInfoActivity activity;

	GroupNode strategy;

	/**
	 * Receives this activity and is passed to StrategyTask.
	 */
	private Handler handler = new StrategyChosenInfoHandler(this);

	final void showStrategy(GroupNode g) {
		TextView title = (TextView) findViewById(R.id.strategyDesc);
		title.setText(g.title);
		TextView desc = (TextView) findViewById(R.id.strategyDesc1);
		// The count in the text is the number of child nodes, the same list the adapter shows
		// below.
		desc.setText("下面是我们为您筛选出的" + g.children.size() + "个投资机会");
		TextView time = (TextView) findViewById(R.id.strategyTime);
		// The node's level is used as a timestamp: it is turned into a string and formatted as
		// yyyy-MM-dd.
		time.setText(Util.formatTimestamp(g.level + "", "yyyy-MM-dd"));
		RelativeLayout back = (RelativeLayout) findViewById(R.id.act_strategychosenInfo_back1);
		ListView lv = (ListView) findViewById(R.id.act_strategychosenInfo_lv);
		OptionBottomAdapter adapter = new OptionBottomAdapter(this, g.children);
		lv.setAdapter(adapter);
		back.setOnClickListener(this);
		lv.setOnItemClickListener(new StrategyChosenInfoItemClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_strategychosen2);
		Util.initStatusBar(this);
		Intent intent = getIntent();
		// Falls back to 0 when the intent has no "id".
		int strategyId = intent.getIntExtra("id", 0);
		String type = intent.getStringExtra("type");
		LinearLayout g = (LinearLayout) findViewById(R.id.strategyTitleView);
		// type must be present here; a missing "type" extra makes this call throw before the task
		// is started.
		if (type.equals("gainian")) {
			g.setVisibility(View.GONE);
		} else {
			g.setVisibility(View.VISIBLE);
		}
		String strategyTitle = intent.getStringExtra("title");
		TextView title = (TextView) findViewById(R.id.act_strategyinfo_title);
		title.setText(strategyTitle);

		activity = this;
		// Passes the id and type through so the task can load the matching strategy.
		StrategyTask task = new StrategyTask(activity, handler, strategyId, type);
		task.start();

	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.act_strategychosenInfo_back1:
			finish();
			break;
		}
	}
}

/*
 * Shows a paged, pull-to-refresh list of talks whose kind comes from the intent's "type" extra,
 * where 0 picks one title and any other value the other. onCreate wires a refresh listener that
 * resets page to 0 and a last-item listener that advances it, and each then calls loadList, which
 * starts a RoadshowListTask for the current page. Results come back through LuYanListHandler,
 * which reads and updates page, totalPages, visitList and adapter directly.
 */
package com.belnonex.xiniu.ui.luyan;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belnonex.xiniu.R;
import com.belnonex.xiniu.adapter.TalkAdapter;
import com.belnonex.xiniu.task.RoadshowListTask;
import com.belnonex.xiniu.util.Util;

import java.util.ArrayList;
import java.util.List;

public class LuYanActivity extends Activity
implements View.OnClickListener {
	
	int page = 0;
	int pageSize = 50;
	PullToRefreshListView listView;
	TalkAdapter adapter;
	int totalPages = 0;
	
	List visitList;
	
	private int visitType;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_luyan);
		Util.initStatusBar(this);
		
		this.findViewById(R.id.act_vip_back).setOnClickListener(this);
		
		// Integer.parseInt throws NumberFormatException when the extra is missing or not numeric,
		// so callers must always pass "type" as a string.
		visitType = Integer.parseInt(this.getIntent().getStringExtra("type"));
		
		TextView tv = (TextView) this.findViewById(R.id.title);
		if(visitType == 0) {
			tv.setText("访谈排期");
		} else {
			tv.setText("今日访谈");
		}
		
		listView = (PullToRefreshListView) this.findViewById(R.id.luyan_list);
		listView.setOnRefreshListener(new LuYanRefreshListener(this));
		listView.setOnLastItemVisibleListener(new LuYanLoadMoreListener(this));
		
		adapter = new TalkAdapter(this);
		visitList = new ArrayList();
		loadList();
	}

	/**
	 * Built by a field initializer, so it exists before onCreate calls loadList.
	 */
	Handler handler = new LuYanListHandler(this);
	
	final void loadList() {
		
		// page and pageSize are copied as ints when the task is built, so later changes to page do
		// not alter a request already started.
		RoadshowListTask task = new RoadshowListTask(this, handler, visitType, page, pageSize);
		task.start();
		
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.act_vip_back:
				finish();
				break;
		}
	}
	
	
	
	
}

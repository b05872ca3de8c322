/*
 * Screen that lists companies with a search box. onCreate starts a CompanyListThread that reports
 * back through ToBeQuotationHandler. setupList then wires the back button, a fresh adapter over
 * the given items, the search watcher and the item click listener. The list fields and the adapter
 * are package-visible so the helper classes in this package can reach them.
 */
package com.belnonex.xiniu.ui.main;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.belnonex.xiniu.R;
import com.belnonex.xiniu.adapter.ToBeQuotationAdapter;
import com.belnonex.xiniu.task.CompanyListThread;
import com.belnonex.xiniu.util.Util;
import com.belnonex.xiniu.wedgit.ClearEditText;

import java.util.List;

public class ToBeQuotationActivity extends Activity implements View.OnClickListener {

	List shownItems;
	List fullItems;
	List results;
	ToBeQuotationAdapter adapter;
	ToBeQuotationActivity activity;
	private ListView listView;
	private ClearEditText searchInput;
	Handler handler = new ToBeQuotationHandler(this);

	/**
	 * Each call builds a new adapter over items. addTextChangedListener adds a watcher rather than
	 * replacing the existing one.
	 */
	final void setupList(List items) {
		RelativeLayout backLayout = (RelativeLayout) findViewById(R.id.act_tobequotation_back);
		backLayout.setOnClickListener(this);
		// 获取ListView对象
		listView = (ListView) findViewById(R.id.act_tobequotation_lv);
		adapter = new ToBeQuotationAdapter(activity);
		adapter.setData(items);
		listView.setAdapter(adapter);
		searchInput = (ClearEditText) this.findViewById(R.id.txtInput);
		searchInput.addTextChangedListener(new ToBeQuotationSearchWatcher(this));
		listView
				.setOnItemClickListener(new ToBeQuotationItemClickListener(this));

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.act_tobequotation_back:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_tobequotation);
		Util.initStatusBar(this);
		
		// Keeps a reference to this instance, which is passed to the loading thread and the
		// adapter.
		activity = this;
		// Loading runs on a separate thread. Its results come back through handler, which was
		// created while the activity was being constructed.
		CompanyListThread companyListThread = new CompanyListThread(activity,
				this.handler);
		companyListThread.start();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}

/*
 * Lists investors with a search box. onCreate starts an InvestorListTask with investorsHandler.
 * showInvestors binds a given list to a ToBeQuotationAdapter, puts the list size in the search
 * hint, and attaches the search watcher and the item click listener.
 */
package com.belnonex.xiniu.ui.main;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.belnonex.xiniu.R;
import com.belnonex.xiniu.adapter.ToBeQuotationAdapter;
import com.belnonex.xiniu.task.InvestorListTask;
import com.belnonex.xiniu.util.Util;
import com.belnonex.xiniu.wedgit.ClearEditText;

import java.util.List;

//投资人
public class InvestorsActivity extends Activity implements OnClickListener {
	List investorList;
	List fullList;
	List selectedList;
	
	private ClearEditText searchEdit;
	private ListView listView;
	ToBeQuotationAdapter investorsAdapter;
	InvestorsActivity activity;
	
	Handler investorsHandler;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.act_tobequotation_back:
			this.finish();
			break;
		default:
			break;
		}
	}
	
	public InvestorsActivity(){
		// Created in the constructor, so the handler already exists when onCreate hands it to the
		// task.
		investorsHandler = new InvestorsHandler(this);
	}
	
	final void showInvestors(List list){
		
		RelativeLayout llBack = (RelativeLayout) findViewById(R.id.act_tobequotation_back);
		
	    llBack.setOnClickListener(this);
	    
		listView = (ListView) findViewById(R.id.act_tobequotation_lv);
		investorsAdapter = new ToBeQuotationAdapter(activity);
		investorsAdapter.setData(list);
		listView.setAdapter(investorsAdapter);
		searchEdit = (ClearEditText) findViewById(R.id.txtInput);
		// For example, a list of 42 puts 共42条信息 at the end of the hint.
		searchEdit.setHint("请输入公司名/法人名进行搜索,共" + list.size() + "条信息");
		searchEdit.addTextChangedListener(new InvestorSearchWatcher(this));
		listView.setOnItemClickListener(new InvestorItemClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_investors);
		Util.initStatusBar(this);
		activity = this;
		new InvestorListTask(activity,investorsHandler).start();
	}
	
	@Override
	protected void onDestroy() {
		// A null token removes every pending callback and message, so nothing queued on this
		// handler is handled after the activity is destroyed.
		investorsHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}

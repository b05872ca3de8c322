/*
 * Shows a list loaded in the background. onCreate displays a loading dialog and starts
 * InvestListTask with an InvestProjectHandler. showProjects binds a given list to a
 * DealRecordAdapter and wires the back control and item clicks.
 */
package com.belnonex.xiniu.ui.own;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.belnonex.xiniu.R;
import com.belnonex.xiniu.adapter.DealRecordAdapter;
import com.belnonex.xiniu.task.InvestListTask;
import com.belnonex.xiniu.util.Util;

import java.util.List;

public class InvestProjectActivity extends Activity implements View.OnClickListener{

	private ListView listView;
	AlertDialog loadingDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_invest_project);
		Util.initStatusBar(this);
		loadingDialog=new ProgressDialog(this,android.R.style.Theme_Holo_Light_Panel);
		loadingDialog.show();
		InvestListTask investListTask=new InvestListTask(this, handler);
		investListTask.start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.act_invest_back:
			finish();
			break;
		}
	}
	
	Handler handler = new InvestProjectHandler(this);
	List items;
	/**
	 * The back listener is attached only here, so the back row responds only after a list has been
	 * shown. Item clicks go to InvestItemClickListener, which is given this activity.
	 */
	final void showProjects(List infoList) {
		RelativeLayout backLayout = (RelativeLayout) findViewById(R.id.act_invest_back);
		listView = (ListView)findViewById(R.id.act_invest_lv);
		DealRecordAdapter adapter=new DealRecordAdapter(this);
		adapter.setItems(infoList);
		listView.setAdapter(adapter);
		backLayout.setOnClickListener(this);
		listView.setOnItemClickListener(new InvestItemClickListener(this));
	}
	@Override
	protected void onDestroy() {
		// Dismisses the loading dialog if the screen closes while it still exists.
		if(loadingDialog!=null)loadingDialog.dismiss();
		super.onDestroy();
	}
}

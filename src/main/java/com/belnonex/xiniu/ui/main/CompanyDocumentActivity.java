/*
 * Shows the notices of one company: onCreate sets the layout, titles the screen from the "name"
 * extra and starts a FetchNoticesThread for the numeric "id" extra, handing it loadHandler.
 * showDocuments binds a given list to the list view, sends item clicks to
 * CompanyDocumentItemClickListener, and wires the back bar to finish the activity.
 */
package com.belnonex.xiniu.ui.main;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnonex.xiniu.R;
import com.belnonex.xiniu.adapter.CompanyDocumentAdapter;
import com.belnonex.xiniu.task.FetchNoticesThread;
import com.belnonex.xiniu.util.Util;

import java.util.List;

// 公司公告
public class CompanyDocumentActivity extends Activity implements OnClickListener {
	Handler loadHandler ;
	
	public CompanyDocumentActivity(){
		// The handler is built in the constructor, so it already exists when onCreate hands it to
		// the fetch thread.
		loadHandler = new CompanyDocumentHandler(this);
	}
	
	final void showDocuments(List list) {
		ListView lv = (ListView) findViewById(R.id.act_company_Lv);
	    RelativeLayout llBack = (RelativeLayout) findViewById(R.id.act_company_back);
	    
	    llBack.setOnClickListener(this);
	    
		CompanyDocumentAdapter adapter = new CompanyDocumentAdapter(CompanyDocumentActivity.this,list);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new CompanyDocumentItemClickListener(this,list));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.act_company_back:
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_company_document);
		Util.initStatusBar(this);
		TextView txtTitle = (TextView) findViewById(R.id.title);
		txtTitle.setText(getIntent().getStringExtra("name"));
		// The id arrives as a string, so a missing or non-numeric extra makes parseInt throw
		// NumberFormatException and onCreate stops here.
		int id = Integer.parseInt(getIntent().getStringExtra("id"));
		new FetchNoticesThread(this,loadHandler,id).start();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}

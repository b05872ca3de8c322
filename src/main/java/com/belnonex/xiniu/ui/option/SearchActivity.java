/*
 * Lets the user search for companies. A text watcher on the input field and touch and item-click
 * listeners on the result list do the work, while onCreate only wires the views and opens a
 * CompanyDatabase. The back button closes the screen.
 */
package com.belnonex.xiniu.ui.option;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belnonex.xiniu.R;
import com.belnonex.xiniu.session.CompanyDatabase;
import com.belnonex.xiniu.util.Util;
import com.belnonex.xiniu.wedgit.ClearEditText;

import java.util.List;

public class SearchActivity extends Activity implements View.OnClickListener {

	Context context;
	CompanyDatabase searcher;
	
	ListView resultList;
	private ClearEditText searchInput;
	TextView resultText;
	List results;
	
	/**
	 * Built when the object is created, before onCreate, and attached to the input in onCreate.
	 */
	private TextWatcher textWatcher = new SearchTextWatcher(this);
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.option_search_back:
			finish();
			break;
			default:
				break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		Util.initStatusBar(this);
		context = this;
		resultList = (ListView) findViewById(R.id.lv_search);
		searchInput = (ClearEditText) findViewById(R.id.txtInput);
		searchInput.addTextChangedListener(textWatcher);
		resultText = (TextView) findViewById(R.id.tvResult);
		findViewById(R.id.option_search_back).setOnClickListener(this);
		resultList.setOnTouchListener(new SearchTouchListener(this));
		resultList.setOnItemClickListener(new SearchItemClickListener(this));
		// The database is opened last, after the watcher and list listeners are attached.
		searcher = new CompanyDatabase(context);
	}
}

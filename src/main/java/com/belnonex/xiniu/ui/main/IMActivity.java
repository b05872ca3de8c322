/*
 * Investor-circle screen whose layout depends on the user. If the address book has been uploaded
 * (uploadAddressTime above zero), it loads degree counts and shows friend counts, search and
 * category entries; otherwise it shows the address-book screen and starts a
 * DegreeNetworkIntroTask. Four handlers, each bound to this activity, are handed to the tasks
 * started here. showAddressBook fills the horizontal friend list. onClick either starts loading
 * behind a progress dialog or opens MyIpoFriendsActivity with a type_id for the chosen category.
 */
package com.belnonex.xiniu.ui.main;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belnonex.xiniu.R;
import com.belnonex.xiniu.adapter.HorizontalListAdapter;
import com.belnonex.xiniu.adapter.ImSearchAdapter;
import com.belnonex.xiniu.session.PrefsManager;
import com.belnonex.xiniu.task.AddressBookStatTask;
import com.belnonex.xiniu.task.DegreeNetworkIntroTask;
import com.belnonex.xiniu.ui.im.MyIpoFriendsActivity;
import com.belnonex.xiniu.util.Util;
import com.belnonex.xiniu.wedgit.HorizontalListView;

import java.util.List;

public class IMActivity extends Activity implements OnClickListener {
	/**
	 * Set in onCreate before loadContent, because loadContent, showAddressBook and the click
	 * handlers pass it to tasks, adapters and new activities.
	 */
	IMActivity activity;
	ProgressDialog progressDialog;
	ListView searchListView;
	LinearLayout bottomLayout;
	TextView oneDegreeCount;
	TextView twoDegreeCount;
	
	Handler addressHandler = new IMMessageHandler(this);
	Handler fetchHandler = new MatchResultHandler(this) ;
	Handler friendsLoadHandler = new FriendListHandler(this);
	Handler imHandler = new FriendCountHandler(this);
	
	protected List friends;
	protected ImSearchAdapter friendsAdapter;
	
	private TextWatcher searchWatcher = new SearchTextWatcher(this);
	
	private void initViews() {
	    
		LinearLayout layoutMyTouFriends = (LinearLayout) findViewById(R.id.im_mytoufriends);
	    LinearLayout layoutMyBeTouFriends = (LinearLayout) findViewById(R.id.im_mybetoufriends);
	    bottomLayout = (LinearLayout) findViewById(R.id.im_bottom_ll);
	    oneDegreeCount = (TextView) findViewById(R.id.im_onedegreecount);
	    EditText txtSearch = (EditText) findViewById(R.id.txtInput);
	    txtSearch.addTextChangedListener(searchWatcher);
	    twoDegreeCount = (TextView) findViewById(R.id.im_twodegreecount);
	    searchListView = (ListView) findViewById(R.id.lv_im_search);
		searchListView.setOnItemClickListener(new IMFriendClickListener(this));
		
		// Counts come from PrefsManager. The second count is shown with a trailing plus sign, so
		// 12 becomes 您可能认识的投友(12+).
		oneDegreeCount.setText("我的投友("+PrefsManager.getInstance().getDegreeCount().oneDegree+")");
		twoDegreeCount.setText("您可能认识的投友("+PrefsManager.getInstance().getDegreeCount().twoDegree+"+)");
		
		TextView forProject = (TextView) findViewById(R.id.im_forproject);
		TextView investors = (TextView) findViewById(R.id.im_investors);
		TextView marketMakers = (TextView) findViewById(R.id.im_marketmakers);
		TextView organisers = (TextView) findViewById(R.id.im_organisers);
		TextView lawyer = (TextView) findViewById(R.id.im_lawyer);
		TextView accountant = (TextView) findViewById(R.id.im_accountant);
		forProject.setOnClickListener(this);
		investors.setOnClickListener(this);
		marketMakers.setOnClickListener(this);
		organisers.setOnClickListener(this);
		lawyer.setOnClickListener(this);
		accountant.setOnClickListener(this);
		
	    layoutMyTouFriends.setOnClickListener(this);
	    layoutMyBeTouFriends.setOnClickListener(this);
	    // Once the views are bound, address-book statistics are requested, with imHandler given to
	    // the task.
	    new AddressBookStatTask(this,imHandler).start();
	}
	
	final void showAddressBook(List list) {
		Button btnAddressBrook = (Button) findViewById(R.id.btn_addressbook);
		HorizontalListView lvFriends = (HorizontalListView) findViewById(R.id.lv_addressbook);
		
        // Uses the activity field, so onCreate must have set it before this runs.
        HorizontalListAdapter horizontalListAdapter = new HorizontalListAdapter(activity,list);
        lvFriends.setAdapter(horizontalListAdapter);
        btnAddressBrook.setOnClickListener(this);
	}
	
	
	final void loadContent() {
		// An upload time of zero or less means no address book has been uploaded yet, so the
		// address-book layout is shown instead.
		if(PrefsManager.getInstance().getUser().uploadAddressTime > 0){
			//显示投资圈
			PrefsManager.getInstance().loadDegreeCount(this);
			setContentView(R.layout.activity_im);
			initViews();
		}else {
			//显示通讯簿
			setContentView(R.layout.act_addressbook);
			new DegreeNetworkIntroTask(activity,addressHandler).start();
		}
	}
	
	@Override
	public void onClick(View view) {
		switch(view.getId()) {
			case R.id.btn_addressbook:
				// The dialog is kept in a field, so it stays reachable after this click;
				// LoadDataTask is started with execute and given fetchHandler.
				progressDialog = new ProgressDialog(this,android.R.style.Theme_Holo_Light_Panel);
				progressDialog.show();
				new LoadDataTask(this,fetchHandler).execute();
				break;
			case R.id.im_mytoufriends:
				// The type_id values do not follow screen order: im_mytoufriends 0,
				// im_mybetoufriends 7, project 1, investors 2, market makers 3, lawyer 4,
				// accountant 5, organisers 6.
				Util.startActivityWithStringExtra(activity,MyIpoFriendsActivity.class,"type_id","0");
				break;
			case R.id.im_mybetoufriends:
				Util.startActivityWithStringExtra(activity,MyIpoFriendsActivity.class,"type_id","7");
				break;
			case R.id.im_forproject:
				Util.startActivityWithStringExtra(activity,MyIpoFriendsActivity.class,"type_id","1");
				break;
			case R.id.im_investors:
				Util.startActivityWithStringExtra(activity,MyIpoFriendsActivity.class,"type_id","2");
				break;
			case R.id.im_marketmakers:
				Util.startActivityWithStringExtra(activity,MyIpoFriendsActivity.class,"type_id","3");
				break;
			case R.id.im_organisers:
				Util.startActivityWithStringExtra(activity,MyIpoFriendsActivity.class,"type_id","6");
				break;
			case R.id.im_lawyer:
				Util.startActivityWithStringExtra(activity,MyIpoFriendsActivity.class,"type_id","4");
				break;
			case R.id.im_accountant:
				Util.startActivityWithStringExtra(activity,MyIpoFriendsActivity.class,"type_id","5");
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		loadContent();
	}
}

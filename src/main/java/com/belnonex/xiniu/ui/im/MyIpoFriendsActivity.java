/*
 * Shows a paged, pull-to-refresh list of people: for type id 0 the user's own contacts split over
 * two tabs, otherwise a search by type. The listener and handler classes read and change the
 * paging fields: RefreshListener and TabCheckListener reset pageIndex to 0, LoadMoreListener
 * advances it, and each then calls loadFriends. The started task posts to IpoFriendsHandler, which
 * sets totalPages on page 0 and calls showFriends. showFriends replaces the list on page 0 and
 * appends to it otherwise.
 */
package com.belnonex.xiniu.ui.im;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belnonex.xiniu.R;
import com.belnonex.xiniu.adapter.OwnFriendAdapter;
import com.belnonex.xiniu.model.UserProfile;
import com.belnonex.xiniu.task.DegreeNetworkTask;
import com.belnonex.xiniu.task.SearchPeopleThread;
import com.belnonex.xiniu.util.Util;

import java.util.ArrayList;
import java.util.List;

public class MyIpoFriendsActivity extends Activity implements View.OnClickListener {

  private TextView titleView;
  RadioGroup tabGroup;
  PullToRefreshListView listView;
  ImageView strategyTab, gainianTab;
  List<UserProfile> friends;

  /**
   * Tells DegreeNetworkTask which of the two tabs to load; read only when typeId is 0.
   */
  int tabIndex;
  /**
   * Zero-based page counter, page size and page count; IpoFriendsHandler sets totalPages only when
   * page 0 arrives.
   */
  int pageIndex = 0;
  int pageSize = 50;
  int totalPages = 0;

  private OwnFriendAdapter adapter;
  private LinearLayout tabLine;
  private int typeId;

  Handler handler = new IpoFriendsHandler(this);

  /**
   * Linear search by id; returns null when no friend matches.
   */
  private UserProfile findFriendById(List<UserProfile> friendLists, int id) {
    for (int i = 0; i < friendLists.size(); i++) {
      if (friendLists.get(i).id == id) {
        return friendLists.get(i);
      }
    }
    return null;
  }

  /**
   * Starts a load of page pageIndex with pageSize items; the result comes back through handler.
   */
  final void loadFriends(){
	    if (typeId == 0) {
	    	//我的投友
	    	new DegreeNetworkTask(this, handler, tabIndex, pageIndex,pageSize).start();
	    }
	    else {
	    	new SearchPeopleThread(this, handler, typeId, pageIndex,pageSize).start();
	    }
  }
  
  final void showFriends(List<UserProfile> items) {
    // Created on the first result, so the item-click listener is attached only once.
    if (adapter == null) {
      adapter = new OwnFriendAdapter(this);
      listView.setOnItemClickListener(new ItemClickListener(this));
    }
    
    // Page 0 (first load, refresh or tab switch) replaces the contents and resets the adapter;
    // later pages are appended and only notify. friends is the one list handed to the adapter each
    // time.
    if(pageIndex==0){
    	friends.clear();
    	friends.addAll(items);
        adapter.setItems(friends);
        listView.setAdapter(adapter);
    }else{
    	friends.addAll(items);
        adapter.setItems(friends);
        adapter.notifyDataSetChanged();
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only resultCode 1 and only the own-contacts view change the list: action 1 removes the
    // friend with the returned id, any other action puts the returned profile at the top. With no
    // id match, remove receives null and removes nothing unless the list holds a null.
    switch (resultCode) {
    case 1:
      if (typeId == 0) {
        int action = data.getIntExtra("action", 0);
        UserProfile model = (UserProfile) data.getSerializableExtra("model");
        if (action == 1) {
          friends.remove(findFriendById(friends, model.id));
        } else {
          friends.add(0, model);
        }
        adapter.notifyDataSetChanged();
      }
      break;
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
    case R.id.act_subipoinfo_back:
      finish();
      break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.myipofriends_view);
      Util.initStatusBar(this);

    friends = new ArrayList<UserProfile>();
    titleView = (TextView) findViewById(R.id.title);
    tabGroup = (RadioGroup) findViewById(R.id.myipofriendsGp);
    strategyTab = (ImageView) findViewById(R.id.img_strategy);
    gainianTab = (ImageView) findViewById(R.id.img_gainian);
    tabLine = (LinearLayout) findViewById(R.id.tabline);
    tabGroup.setOnCheckedChangeListener(new TabCheckListener(this));
    listView = (PullToRefreshListView) findViewById(R.id.listView1);

    findViewById(R.id.act_subipoinfo_back).setOnClickListener(this);
    
    // Also indexes titleArray below, so it must be 0 to 7; parseInt throws on a missing or
    // non-numeric extra.
    typeId = Integer.parseInt(getIntent().getStringExtra("type_id"));
    String[] titleArray = new String[] { "我的投友", "项目源", "投资人", "券商", "律师",
        "会计师", "经纪人", "可能认识的人" };
    
    if (typeId == 0) {
      tabGroup.setVisibility(View.VISIBLE);
      tabLine.setVisibility(View.VISIBLE);
    } else {
      tabGroup.setVisibility(View.GONE);
      tabLine.setVisibility(View.GONE);
    }
    
    // Loads page 0 before the refresh and load-more listeners are attached.
    loadFriends();

    titleView.setText(titleArray[typeId]);
    
    listView.setOnRefreshListener(new RefreshListener(this));
    listView.setOnLastItemVisibleListener(new LoadMoreListener(this));
  }
}

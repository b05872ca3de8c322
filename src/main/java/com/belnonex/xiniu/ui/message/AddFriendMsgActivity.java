/*
 * Loads and shows a list. onCreate reads an integer type from the intent and starts NotifyListTask
 * with this activity's handler. When AddFriendHandler gets what 2, it stores the list and calls
 * showFriends to bind it to a new adapter. removeFriend then removes by index from that same list
 * and refreshes the adapter.
 */
package com.belnonex.xiniu.ui.message;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;

import com.belnonex.xiniu.R;
import com.belnonex.xiniu.adapter.AddFriendAdapter;
import com.belnonex.xiniu.task.NotifyListTask;
import com.belnonex.xiniu.util.Util;

import java.util.List;

public class AddFriendMsgActivity extends Activity implements OnClickListener{

	Handler handler = new AddFriendHandler(this);
	private ListView listView;
	List friends;
	private AddFriendAdapter adapter;
	private int type;
	
	public void removeFriend(int idx){
		friends.remove(idx);
		adapter.notifyDataSetChanged();
	}
	
	public void showFriends(List friends){
		adapter = new AddFriendAdapter(this, friends,type);
		listView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.act_id_back:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_addfriendmsg);
		Util.initStatusBar(this);
		listView = (ListView)findViewById(R.id.msgList);
		findViewById(R.id.act_id_back).setOnClickListener(this);
		// The "type" extra must be a numeric string; otherwise Integer.parseInt throws
		// NumberFormatException.
		type = Integer.parseInt(getIntent().getStringExtra("type"));
		NotifyListTask task = new NotifyListTask(this, handler, type);
		task.start();
	}
	
}

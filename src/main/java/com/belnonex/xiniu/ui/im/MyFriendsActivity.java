/*
 * Displays the people of one type in a plain list: onCreate parses the type id and starts
 * LookForPeopleTask with a MyFriendsHandler, and that handler calls showFriends with the result.
 */
package com.belnonex.xiniu.ui.im;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.belnonex.xiniu.R;
import com.belnonex.xiniu.adapter.FriendsAdapter;
import com.belnonex.xiniu.task.LookForPeopleTask;
import com.belnonex.xiniu.util.Util;

import java.util.List;

public class MyFriendsActivity extends Activity implements View.OnClickListener {

  /**
   * Created while the activity is constructed on the main thread, so its messages run there.
   */
  Handler handler = new MyFriendsHandler(this);
  private int typeId;

  /**
   * 显示好友
   */
  final void showFriends(List items) {
    // The back button is wired here rather than in onCreate, so it responds only once a list has
    // been shown; each call also builds a new adapter.
    findViewById(R.id.act_myfriends_back)
        .setOnClickListener(this);
    ListView listView = (ListView) findViewById(R.id.lv_myfriends);
    FriendsAdapter adapter = new FriendsAdapter(this, items);
    listView.setAdapter(adapter);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
    case R.id.act_myfriends_back:
      finish();
      break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_myfriends);
      Util.initStatusBar(this);

    // type_id arrives as a string; a missing or non-numeric extra makes parseInt throw.
    typeId = Integer.parseInt(getIntent().getStringExtra("type_id"));
    new LookForPeopleTask(this, handler, typeId).start();
  }
}

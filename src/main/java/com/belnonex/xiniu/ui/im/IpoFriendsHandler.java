/*
 * Main-thread handler for MyIpoFriendsActivity: on friend lists posted with what 2 it appends or
 * shows them, and on page 0 it also ends the pull-to-refresh spinner and sets the page count.
 */
package com.belnonex.xiniu.ui.im;

import android.os.Handler;
import android.os.Message;

import com.belnonex.xiniu.model.UserProfile;
import com.belnonex.xiniu.util.Logger;

import java.util.List;

class IpoFriendsHandler extends Handler {
  final MyIpoFriendsActivity activity;

  IpoFriendsHandler(MyIpoFriendsActivity ipofriendsactivity) {
    activity = ipofriendsactivity;
  }

  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    switch (msg.what) {
    case 2: {
      if(activity.pageIndex==0) {
    	activity.listView.onRefreshComplete();
      
        // arg1 is taken as the total item count: fewer than pageSize gives 0 pages, so no further
        // page is loaded; otherwise it rounds up, e.g. 120 items at 50 per page give 3, while 100
        // give 2.
        if(msg.arg1<activity.pageSize){
        	activity.totalPages = 0;
        }
        else{
        	activity.totalPages = msg.arg1%activity.pageSize==0?msg.arg1/activity.pageSize:msg.arg1/activity.pageSize+1;
        }
      }
      
      List<UserProfile> items = (List<UserProfile>) msg.obj;
      Logger.logError("countdddd:", activity.totalPages+"_"+msg.arg1);
      activity.showFriends(items);
      break;
    }
    }
  }
}

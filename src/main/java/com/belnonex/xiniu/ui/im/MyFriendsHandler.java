/*
 * Passes friend lists posted with what 2 to MyFriendsActivity.showFriends on the main thread and
 * ignores every other message code.
 */
package com.belnonex.xiniu.ui.im;

import android.os.Handler;
import android.os.Message;

import java.util.List;

class MyFriendsHandler extends Handler {
  final MyFriendsActivity activity;

  MyFriendsHandler(MyFriendsActivity friendsActivity) {
    activity = friendsActivity;
  }

  public void handleMessage(Message msg) {
    switch (msg.what) {
    case 2: {
      List items = (List) msg.obj;
      activity.showFriends(items);
      break;
    }
    }
  }
}

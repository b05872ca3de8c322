package com.belnonex.xiniu.ui.im;

import com.handmark.pulltorefresh.library.m;

class LoadMoreListener implements m  {
  final MyIpoFriendsActivity activity;

  LoadMoreListener(MyIpoFriendsActivity myipofriendsactivity) {
      activity = myipofriendsactivity;
  }

  /**
   * pageIndex advances even when no load follows. With totalPages 0 no further page is requested.
   */
  @Override
  public void a() {
    activity.pageIndex++;
    if (activity.pageIndex <= activity.totalPages) {
      activity.loadFriends();
    }
  }

}

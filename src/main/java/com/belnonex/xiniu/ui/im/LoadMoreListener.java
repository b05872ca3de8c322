package com.belnonex.xiniu.ui.im;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class LoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener  {
  final MyIpoFriendsActivity activity;

  LoadMoreListener(MyIpoFriendsActivity myipofriendsactivity) {
      activity = myipofriendsactivity;
  }

  /**
   * pageIndex advances even when no load follows. With totalPages 0 no further page is requested.
   */
  @Override
  public void onLastItemVisible() {
    activity.pageIndex++;
    if (activity.pageIndex <= activity.totalPages) {
      activity.loadFriends();
    }
  }

}

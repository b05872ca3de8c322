package com.belnonex.xiniu.ui.im;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class LoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener  {
  final MyIpoFriendsActivity activity;

  LoadMoreListener(MyIpoFriendsActivity myipofriendsactivity) {
      activity = myipofriendsactivity;
  }

  /**
   * pageIndex advances even when no load follows. It is zero-based, so only indexes below
   * totalPages are requested; with totalPages 0 no further page is.
   */
  @Override
  public void onLastItemVisible() {
    activity.pageIndex++;
    if (activity.pageIndex < activity.totalPages) {
      activity.loadFriends();
    }
  }

}

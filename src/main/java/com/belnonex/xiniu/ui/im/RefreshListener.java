/*
 * On pull-to-refresh, stamps the header with the current date and time and reloads from page 0, so
 * IpoFriendsHandler ends the refresh, recomputes totalPages and has showFriends replace the list.
 */
package com.belnonex.xiniu.ui.im;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
  final MyIpoFriendsActivity activity;

  RefreshListener(MyIpoFriendsActivity myipofriendsactivity) {
    activity = myipofriendsactivity;
  }

  @Override
  public void onRefresh(PullToRefreshBase<ListView> pulltorefreshbase) {
    String label = DateUtils.formatDateTime(
        activity.getApplicationContext(),
        System.currentTimeMillis(),
        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
            | DateUtils.FORMAT_ABBREV_ALL);
    pulltorefreshbase.getLoadingLayoutProxy().setLastUpdatedLabel(label);
    activity.pageIndex = 0;
    activity.loadFriends();
  }
}

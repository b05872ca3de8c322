package com.belnonex.xiniu.ui.im;

import android.text.format.DateUtils;

import com.handmark.pulltorefresh.library.g;
import com.handmark.pulltorefresh.library.o;

class RefreshListener implements o {
  final MyIpoFriendsActivity activity;

  RefreshListener(MyIpoFriendsActivity myipofriendsactivity) {
    activity = myipofriendsactivity;
  }

  /**
   * Stamps the label with the current date and time, then reloads from page 0 so showFriends
   * replaces the list.
   */
  @Override
  public void a(g pulltorefreshbase) {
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

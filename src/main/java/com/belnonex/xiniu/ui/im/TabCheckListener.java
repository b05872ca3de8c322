/*
 * Switches the own-contacts tabs of MyIpoFriendsActivity: the checked tab gets the blue underline
 * and the other the gray one. Then tabIndex becomes 0 or 1, paging restarts at page 0, and the
 * reload replaces what was shown. Any other checked id changes nothing.
 */
package com.belnonex.xiniu.ui.im;

import android.widget.RadioGroup;

import com.belnonex.xiniu.R;

class TabCheckListener implements RadioGroup.OnCheckedChangeListener {
  final MyIpoFriendsActivity activity;

  TabCheckListener(MyIpoFriendsActivity myipofriendsactivity) {
    activity = myipofriendsactivity;
  }

  public void onCheckedChanged(RadioGroup group, int checkedId) {
    if (checkedId == R.id.radio0) {
      activity.strategyTab.setBackground(activity.getResources().getDrawable(
          R.drawable.option_blue_line));
      activity.gainianTab.setBackground(activity.getResources().getDrawable(
          R.drawable.option_gray_line));
      activity.tabIndex = 0;
      activity.pageIndex=0;
      activity.loadFriends();
      return;
    }
    if (checkedId == R.id.radio1) {
      activity.gainianTab.setBackground(activity.getResources().getDrawable(
          R.drawable.option_blue_line));
      activity.strategyTab.setBackground(activity.getResources().getDrawable(
          R.drawable.option_gray_line));
      activity.tabIndex = 1;
      activity.pageIndex=0;
      activity.loadFriends();
    }
  }
}

/*
 * Opens HomeActivity for a tapped friend in MyIpoFriendsActivity, only while the first tab is
 * checked; taps on the other tab do nothing.
 */
package com.belnonex.xiniu.ui.im;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belnonex.xiniu.R;
import com.belnonex.xiniu.model.UserProfile;
import com.belnonex.xiniu.ui.own.HomeActivity;

class ItemClickListener implements AdapterView.OnItemClickListener {
  final MyIpoFriendsActivity activity;

  ItemClickListener(
      MyIpoFriendsActivity myipofriendsactivity) {
    activity = myipofriendsactivity;
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position,
      long id) {
		int checkedId = activity.tabGroup.getCheckedRadioButtonId();
		if (checkedId == R.id.radio0) {
			// Position is shifted down by one, so list position 1 maps to friends index 0; the
			// result returns to onActivityResult with request code 0.
			UserProfile friend = activity.friends.get(position-1);
			Intent intent = new Intent(activity, HomeActivity.class);
			intent.putExtra("friendData", friend);
			activity.startActivityForResult(intent, 0);
		}  
	}
}

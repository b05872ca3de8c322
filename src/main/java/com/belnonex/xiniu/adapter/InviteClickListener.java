/*
 * Opens the messaging app with an SMS addressed to the mobile number of the UserProfile in the
 * tapped view's tag. The message is prefilled with an invitation text and link, and the activity
 * is started from the owning OwnFriendAdapter's context.
 */
package com.belnonex.xiniu.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.belnonex.xiniu.model.UserProfile;

class InviteClickListener implements View.OnClickListener {

	final OwnFriendAdapter adapter;

	InviteClickListener(OwnFriendAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		UserProfile user = (UserProfile) view.getTag();
		Uri smsToUri = Uri.parse("smsto://" + user.moblie);
		Intent intent = new Intent(android.content.Intent.ACTION_SENDTO,smsToUri);
		intent.putExtra("sms_body","新三板,我们都选蓝鲸平台!" + "http://www.bluewhale.example");
		adapter.context.startActivity(intent);
	}
}

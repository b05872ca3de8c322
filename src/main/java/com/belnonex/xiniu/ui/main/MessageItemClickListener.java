/*
 * Routes a tap on a conversation row. Rows with target_id -2 or -1 open the friend-request screen
 * with type "1" or "0" respectively. Any other row first clears its unread count and description,
 * then opens the chat screen with the target id and name passed as strings.
 */
package com.belnonex.xiniu.ui.main;

import android.view.View;
import android.widget.AdapterView;

import com.belnonex.xiniu.model.ContactStatus;
import com.belnonex.xiniu.ui.message.AddFriendMsgActivity;
import com.belnonex.xiniu.ui.message.MessageInfoActivity;
import com.belnonex.xiniu.util.Util;

import java.util.HashMap;
import java.util.Map;

class MessageItemClickListener implements AdapterView.OnItemClickListener {

final MessageActivity messageActivity;

	MessageItemClickListener(MessageActivity messageActivity) {
		this.messageActivity=messageActivity;
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		ContactStatus status = (ContactStatus) messageActivity.messageItems.get(position);
		if (status.target_id == -2 || status.target_id == -1) {
			Map map = new HashMap();
			map.put("type", status.target_id == -2 ? "1" : "0");
			Util.startActivityWithExtras(messageActivity,
					AddFriendMsgActivity.class, map);
		} else {
			// The reset happens only when there are unread messages, so the adapter is redrawn
			// only when the row changes. It edits the shared item in place.
			if (status.count > 0) {
				status.count = 0;
				status.desc = "";
				messageActivity.messageAdapter.notifyDataSetChanged();
			}
			Map map = new HashMap();
			// Both values are concatenated with an empty string so that every extra is a String; a
			// null name becomes the text "null".
			map.put("target_id", "" + status.target_id);
			map.put("target_name", "" + status.target_name);

			Util.startActivityWithExtras(messageActivity,
					MessageInfoActivity.class, map);
		}
	}
}

/*
 * Handles swipe-menu taps on the message list. Menu index 0, the single delete button built by
 * MessageSwipeMenuCreator, removes the contact's stored record, drops the row and refreshes the
 * list.
 */
package com.belnonex.xiniu.ui.main;

import com.belnonex.xiniu.model.ContactStatus;
import com.belnonex.xiniu.swipemenulistview.OnMenuItemClickListener;
import com.belnonex.xiniu.swipemenulistview.SwipeMenu;

class MessageMenuItemListener implements OnMenuItemClickListener {

final MessageActivity messageActivity;

	MessageMenuItemListener(MessageActivity messageActivity) {
		this.messageActivity=messageActivity;
	}
	public void onMenuItemClick(int position, SwipeMenu menu, int index) {
		switch (index) {
		case 0:
			// The item is read and deleted from the store by target_id before the row is removed,
			// because the position would no longer point to this item afterwards.
			messageActivity.messageStore.delete(((ContactStatus) messageActivity.messageItems.get(position)).target_id);
			messageActivity.messageItems.remove(position);
			messageActivity.messageAdapter.notifyDataSetChanged();
			break;
		}
	}
}

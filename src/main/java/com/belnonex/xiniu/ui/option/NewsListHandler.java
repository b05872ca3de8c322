/*
 * Handler that takes the article list delivered as message code 2, stores it on the NewsFragment
 * and shows it.
 */
package com.belnonex.xiniu.ui.option;

import android.os.Handler;
import android.os.Message;

import java.util.List;

class NewsListHandler extends Handler {
	final NewsFragment owner;

	NewsListHandler(NewsFragment owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 2:
			// The field is overwritten even with null, so a null result clears the list that the
			// click listener reads, and nothing is shown.
			owner.announcements = (List) message.obj;
			if (owner.announcements != null) {
				owner.showAnnouncements(owner.announcements);
			}
			break;
		}
	}
}

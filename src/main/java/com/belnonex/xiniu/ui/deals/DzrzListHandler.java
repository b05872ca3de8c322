/*
 * Applies a DealListTask reply. It ends the pull-to-refresh spinner, then on page 0 replaces the
 * rows and reattaches the adapter; on later pages it appends the rows and refreshes the list.
 */
package com.belnonex.xiniu.ui.deals;

import android.os.Handler;
import android.os.Message;

import java.util.List;

class DzrzListHandler extends Handler {
	final DzrzActivity activity;

	DzrzListHandler(DzrzActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 2:
			activity.listView.onRefreshComplete();
			List dzjlList = (List) msg.obj;
			// Page 0 follows a first load, tab change or refresh, so older rows are dropped.
			if (activity.pageIndex == 0) {
				activity.items.clear();
				activity.items.addAll(dzjlList);
				activity.adapter.setItems(activity.items);
				activity.listView.setAdapter(activity.adapter);
			} else {
				activity.items.addAll(dzjlList);
				activity.adapter.setItems(activity.items);
				activity.adapter.notifyDataSetChanged();
			}
			break;

		default:
			break;
		}
	}
}

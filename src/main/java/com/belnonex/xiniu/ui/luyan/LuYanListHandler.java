/*
 * Applies list results from the talk task. Message 2 carries the total count in arg1 and the
 * page's List in obj. Page 0 replaces visitList and re-sets the adapter, and later pages append
 * and notify.
 */
package com.belnonex.xiniu.ui.luyan;

import android.os.Handler;
import android.os.Message;

import java.util.List;

class LuYanListHandler extends Handler {
	
	final LuYanActivity activity;
	
	LuYanListHandler(LuYanActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);

		switch (message.what) {
		case 2:
			
			if(activity.page == 0) {
				activity.listView.onRefreshComplete();
				if(message.arg1 < activity.pageSize) {
					activity.totalPages = 0;
				} else {
					// Ceiling division, so 120 items at 50 per page gives 2 remainder 20, hence 3
					// pages, and counts under pageSize keep 0.
					activity.totalPages = message.arg1 % activity.pageSize == 0 ? (message.arg1 / activity.pageSize) : (message.arg1 / activity.pageSize) + 1;
				}
			}
			
			List tempList = (List) message.obj;
			
			if(activity.page == 0) {
				activity.visitList.clear();
				activity.visitList.addAll(tempList);
				activity.adapter.setTalks(activity.visitList);
				activity.listView.setAdapter(activity.adapter);
			} else {
				activity.visitList.addAll(tempList);
				activity.adapter.setTalks(activity.visitList);
				activity.adapter.notifyDataSetChanged();
			}
			
			break;
		}
	}
}

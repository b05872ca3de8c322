/*
 * Receives withdrawal-list replies from the loading task on the handler's thread, stores the whole
 * reply map on the activity and hands its lists entry to showItems.
 */
package com.belnonex.xiniu.ui.share;

import android.os.Handler;
import android.os.Message;

import java.util.List;
import java.util.Map;

class GetMoneyHandler extends Handler {
	final XncbGetMoneyActivity activity;

	GetMoneyHandler(XncbGetMoneyActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 2:
			this.activity.data = (Map) msg.obj;
			// Only the first page ends the pull-to-refresh spinner and recomputes pageCount by
			// rounding up: count 120 with pageSize 50 gives 3 pages, count 100 gives 2.
			if (this.activity.page == 0) {
				this.activity.listView.onRefreshComplete();
				int count = (Integer) this.activity.data.get("count");
				// Fewer rows than one full page gives pageCount 0, so the last-item listener never
				// asks for another page.
				if (count < this.activity.pageSize) {
					this.activity.pageCount = 0;
				} else {
					this.activity.pageCount = (count % this.activity.pageSize == 0 ? count
							/ this.activity.pageSize
							: count / this.activity.pageSize + 1);
				}
			}
			List lists = (List) this.activity.data.get("lists");
			this.activity.showItems(lists);
			break;
		}
	}
}

/*
 * Receives record pages on the handler's thread and hands the list in obj to showItems; the total
 * record count arrives in arg1.
 */
package com.belnonex.xiniu.ui.share;

import android.os.Handler;
import android.os.Message;

import java.util.List;

class QbHandler extends Handler {
	final XncbQbActivity activity;

	QbHandler(XncbQbActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 2:
			// On page 0 only, it ends the refresh spinner and sets pageCount by rounding up: arg1
			// 101 with pageSize 50 gives 3.
			if (this.activity.page == 0) {
				this.activity.listView.onRefreshComplete();
				if (msg.arg1 < this.activity.pageSize) {
					this.activity.pageCount = 0;
				} else {
					this.activity.pageCount = (msg.arg1 % this.activity.pageSize == 0 ? msg.arg1
							/ this.activity.pageSize
							: msg.arg1 / this.activity.pageSize + 1);
				}
			}
			List lists = (List) msg.obj;
			this.activity.showItems(lists);
			break;
		}
	}
}

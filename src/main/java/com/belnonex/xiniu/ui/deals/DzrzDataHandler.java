/*
 * Receives the four tabs' statistics. On 2 it stores them, selects tab 0, fills the summary views
 * from that tab and loads its first page. On 3 it shows the error text as a toast.
 */
package com.belnonex.xiniu.ui.deals;

import android.os.Handler;
import android.os.Message;

import com.belnonex.xiniu.model.ProjectDoc;
import com.belnonex.xiniu.util.Util;

import java.util.List;

class DzrzDataHandler extends Handler {
	final DzrzActivity activity;

	DzrzDataHandler(DzrzActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 2:
			// Stored first because resetPaging and the summary lines below all read details.
			activity.details = (List) msg.obj;
			// 重置当前tab
			activity.selectedIndex = 0;
			// 重置分页
			activity.resetPaging();
			// 赋值
			activity.actionNumView.setText(((ProjectDoc)activity.details.get(0)).detail.count + "");
			activity.dzgmView.setText(((ProjectDoc)activity.details.get(0)).detail.totalAmount);
			activity.avgView.setText(((ProjectDoc)activity.details.get(0)).detail.pe);
			activity.loadPage();	
			break;

		case 3:
			Util.showToast(activity, (String) msg.obj);
			break;

		default:
			break;
		}
	}
}

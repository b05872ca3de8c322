package com.belnonex.xiniu.ui.main;

import android.os.Handler;
import android.os.Message;

import com.belnonex.xiniu.util.Util;

import java.util.List;

class ToBeQuotationHandler extends Handler {
	final ToBeQuotationActivity activity;

	ToBeQuotationHandler(ToBeQuotationActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			activity.shownItems = (List) msg.obj;
			// fullItems holds the full list that searches filter; it is seeded on the first
			// load only.
			if (activity.fullItems == null) {
				activity.fullItems = activity.shownItems;
			}
			activity.setupList(activity.shownItems);
			break;
		case 3:
			Util.showToast(activity, msg.obj.toString());
			break;
		}
	}
}

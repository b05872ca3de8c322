package com.belnonex.xiniu.ui.main;

import android.os.Handler;
import android.os.Message;

import com.belnonex.xiniu.model.HomeData;
import com.belnonex.xiniu.util.Util;

class QuotationHandler extends Handler {
	final QuotationActivity activity;

	QuotationHandler(QuotationActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			// NewestCompaniesThread delivers the newest companies in HomeData.menus.
			activity.detail = (HomeData) msg.obj;
			activity.initViews();
			break;
		case 3:
			Util.showToast(activity, msg.obj.toString());
			break;
		}
	}
}

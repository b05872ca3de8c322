package com.belnonex.xiniu.ui.main;

import android.os.Handler;
import android.os.Message;

import com.belnonex.xiniu.util.Util;

import java.util.List;

class CompanyDocumentHandler extends Handler {
	final CompanyDocumentActivity activity;

	CompanyDocumentHandler(CompanyDocumentActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			activity.showDocuments((List) msg.obj);
			break;
		case 3:
			Util.showToast(activity, msg.obj.toString());
			break;
		}
	}
}

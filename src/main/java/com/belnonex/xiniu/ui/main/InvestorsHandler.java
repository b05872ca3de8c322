package com.belnonex.xiniu.ui.main;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import java.util.List;

class InvestorsHandler extends Handler {
	final InvestorsActivity activity;

	InvestorsHandler(InvestorsActivity activity) {
		super();
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			activity.investorList = (List) msg.obj;
			// fullList is only seeded on the first load; later loads keep the one it holds
			// while the new list is shown.
			if (activity.fullList == null) {
				activity.fullList = activity.investorList;
			}
			
			activity.showInvestors(activity.investorList);
			
			break;

		case 3: // 出现崩溃性质的
			// Failure case: the only button hands control to FinishOnClickListener with this
			// handler. A screen the user has left gets no dialog.
			if (activity.isFinishing()) {
				break;
			}
			new AlertDialog.Builder(activity.activity, android.R.style.Theme_Holo_Light_Panel) 
			.setTitle(null)
			.setMessage("未知错误")
			.setPositiveButton("确定", new FinishOnClickListener(this))
			.show();
			break;
		}
	}
}

/*
 * On message 2, builds the strategy pages from the PairOfLists in msg.obj and then initialises the
 * tabs. The calls keep that order: pages first, then tabs.
 */
package com.belnonex.xiniu.ui.main;

import android.os.Handler;
import android.os.Message;

import com.belnonex.xiniu.model.PairOfLists;

class InvestStrategyHandler extends Handler {
	final InvestStrategyActivity activity;

	InvestStrategyHandler(InvestStrategyActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			activity.setupPages((PairOfLists) msg.obj);
			activity.initTabs();
			break;
		}
	}
}

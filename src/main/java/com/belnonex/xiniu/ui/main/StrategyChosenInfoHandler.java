package com.belnonex.xiniu.ui.main;

import android.os.Handler;
import android.os.Message;

import com.belnonex.xiniu.model.GroupNode;
import com.belnonex.xiniu.util.Util;

class StrategyChosenInfoHandler extends Handler {
	final StrategyChosenInfoActivity activity;

	StrategyChosenInfoHandler(StrategyChosenInfoActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			// strategy is kept for the row taps, which index its children.
			activity.strategy = (GroupNode) msg.obj;
			activity.showStrategy(activity.strategy);
			break;
		case 3:
			Util.showToast(activity, msg.obj.toString());
			break;
		}
	}
}

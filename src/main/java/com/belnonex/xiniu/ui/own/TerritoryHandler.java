package com.belnonex.xiniu.ui.own;

import android.os.Handler;
import android.os.Message;

import java.util.List;

/**
 * InvestStrategyTask reply: 2 carries the categories (maps with "id" and "val") for the grid.
 */
class TerritoryHandler extends Handler {
	final TerritoryActivity activity;

	TerritoryHandler(TerritoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 2) {
			// Kept on the activity: the grid's click listener finds the tapped category here.
			activity.allItems = (List) msg.obj;
			activity.showTerritories(activity.allItems);
		}
	}
}

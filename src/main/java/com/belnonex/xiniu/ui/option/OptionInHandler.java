/*
 * Handler that receives a StockDetail as message code 2, stores it on the OptionInActivity, then
 * builds the views, the top and bottom tabs, the report pager and the chart pager in that order.
 */
package com.belnonex.xiniu.ui.option;

import android.os.Handler;
import android.os.Message;

import com.belnonex.xiniu.model.StockDetail;

class OptionInHandler extends Handler {
	final OptionInActivity owner;

	OptionInHandler(OptionInActivity owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 2:
			// Stored before any of the setup calls runs.
			owner.stock = (StockDetail) message.obj;
			owner.setupViews();

			owner.setupTopTabs();
			owner.setupBottomTabs();
			owner.setupReportPager();
			owner.setupChartPager();
			break;
			
		}
	}
}

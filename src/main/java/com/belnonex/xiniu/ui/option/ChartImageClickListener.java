package com.belnonex.xiniu.ui.option;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Tapping a small chart's snapshot opens the big charts of the stock on screen (AppConfig.stockCode).
 */
class ChartImageClickListener implements View.OnClickListener {
	final Fragment host;

	ChartImageClickListener(Fragment host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		host.startActivity(new Intent(host.getActivity(), ShowBigChartActivity.class));
	}
}

/*
 * For message code 2, stores the carried list as the fragment's data, makes both charts visible
 * and styles them; storing comes first, because applyChartStyles reads and reverses that list.
 */
package com.belnonex.xiniu.ui.option;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

class KlineDataHandler extends Handler {
    final KlineChartFragment fragment;

	KlineDataHandler(KlineChartFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
    public void handleMessage(Message msg) {
        switch (msg.what){
            case 2:
                fragment. dataList = (List) msg.obj;
                fragment.mainChart.setVisibility(View.VISIBLE);
                fragment.volumeChart.setVisibility(View.VISIBLE);
                fragment.applyChartStyles();
                break;
        }
    }
}

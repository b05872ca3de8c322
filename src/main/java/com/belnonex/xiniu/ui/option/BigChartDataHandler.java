/*
 * Receives a loaded StockDetail on the main thread and builds the big-chart screen from it.
 */
package com.belnonex.xiniu.ui.option;

import android.os.Handler;
import android.os.Message;

import com.belnonex.xiniu.model.StockDetail;

class BigChartDataHandler extends Handler {
    final ShowBigChartActivity activity;

    BigChartDataHandler(ShowBigChartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Only code 2 is handled. The stock is assigned first, and then the chart, pager and
            // tab setup run in that order.
            case 2:
                this.activity.stock = ((StockDetail) msg.obj);
                this.activity.initCharts();
                this.activity.setupPager();
                this.activity.setupTabs();
        }
    }
}

/*
 * Main-thread handler that switches ShowBigChartActivity between its tab view and a full-size
 * chart, driven by message codes that carry chart data.
 */
package com.belnonex.xiniu.ui.option;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.belnonex.xiniu.model.FilterOption;
import com.belnonex.xiniu.model.LocationPoint;
import com.belnonex.xiniu.model.ScoreItem;

/**
 * Switches between the day chart, the K chart and the tabs. Codes 1 to 3 hide tabGroup and show
 * one chart; code 4 shows tabGroup again and hides both charts.
 */
class BigChartStateHandler extends Handler {
    final ShowBigChartActivity activity;

    BigChartStateHandler(ShowBigChartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Codes 1 and 2 both fill the day chart and differ only in payload type: a
            // FilterOption for 1 and a LocationPoint for 2. msg.obj must match the code, or the
            // cast throws ClassCastException.
            case 1:
                FilterOption option = (FilterOption) msg.obj;

                this.activity.tabGroup.setVisibility(View.GONE);
                this.activity.dayChart.show();
                this.activity.dayChart.setData(option);
                this.activity.kChart.hide();
                break;
            case 2:
                LocationPoint point = (LocationPoint) msg.obj;

                this.activity.tabGroup.setVisibility(View.GONE);
                this.activity.dayChart.show();
                this.activity.dayChart.setData(point);
                this.activity.kChart.hide();
                break;
            // Code 3 takes a ScoreItem and sets it on the K chart after showing it, after the day
            // chart is hidden.
            case 3:
                ScoreItem item = (ScoreItem) msg.obj;

                this.activity.tabGroup.setVisibility(View.GONE);
                this.activity.kChart.show();
                this.activity.dayChart.hide();
                this.activity.kChart.setData(item);
                break;
            // Code 4 carries no payload. Any other code falls through the switch and changes
            // nothing.
            case 4:
                this.activity.tabGroup.setVisibility(View.VISIBLE);
                this.activity.dayChart.hide();
                this.activity.kChart.hide();
                break;
        }
    }
}

/*
 * Click listener that closes the big-chart screen by finishing the ShowBigChartActivity it was
 * built with.
 */
package com.belnonex.xiniu.ui.option;

import android.view.View;

class BigChartCloseListener implements View.OnClickListener {
    final ShowBigChartActivity activity;

    BigChartCloseListener(ShowBigChartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}

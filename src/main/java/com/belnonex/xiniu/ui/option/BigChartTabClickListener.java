/*
 * Click listener for one tab: it moves the pager to its fixed position and checks the tab button
 * at that index.
 */
package com.belnonex.xiniu.ui.option;

import android.view.View;
import android.widget.RadioButton;

class BigChartTabClickListener implements View.OnClickListener {
    final ShowBigChartActivity activity;
    private int position;

    /**
     * position must be a valid index into both the pager's pages and tabButtons.
     */
    public BigChartTabClickListener(ShowBigChartActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        this.activity.viewPager.setCurrentItem(this.position);
        ((RadioButton) this.activity.tabButtons.get(this.position)).setChecked(true);
    }
}

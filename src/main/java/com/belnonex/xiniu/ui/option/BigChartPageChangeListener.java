/*
 * Keeps the tab buttons in step with the pager. When a page is selected, the radio button at the
 * same index in tabButtons is checked, so tabButtons must hold one button per page, in page order.
 */
package com.belnonex.xiniu.ui.option;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

class BigChartPageChangeListener implements ViewPager.OnPageChangeListener {
    final ShowBigChartActivity activity;

    public BigChartPageChangeListener(ShowBigChartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    // checks the tab that belongs to the shown page
    @Override
    public void onPageSelected(int position) {
        ((RadioButton) this.activity.tabButtons.get(position)).setChecked(true);
    }
}

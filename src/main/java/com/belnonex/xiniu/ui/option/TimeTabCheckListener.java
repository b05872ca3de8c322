/*
 * Maps the five chart-period radio IDs to reportPager pages 0 to 4. On a checked change it checks
 * the matching button in topButtons and shows the page with the same index, so topButtons must
 * list the buttons in that order.
 */
package com.belnonex.xiniu.ui.option;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.belnonex.xiniu.R;

class TimeTabCheckListener implements RadioGroup.OnCheckedChangeListener {
    final OptionInActivity activity;

    TimeTabCheckListener(OptionInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // For example, checking rb_dayk checks topButtons index 2 and shows page 2. An ID outside
        // the five leaves both unchanged.
        switch (checkedId) {
            case R.id.rb_time:
                ((RadioButton) this.activity.topButtons.get(0)).setChecked(true);
                this.activity.reportPager.setCurrentItem(0);
                break;
            case R.id.rb_day:
                ((RadioButton) this.activity.topButtons.get(1)).setChecked(true);
                this.activity.reportPager.setCurrentItem(1);
                break;
            case R.id.rb_dayk:
                ((RadioButton) this.activity.topButtons.get(2)).setChecked(true);
                this.activity.reportPager.setCurrentItem(2);
                break;
            case R.id.rb_weekk:
                ((RadioButton) this.activity.topButtons.get(3)).setChecked(true);
                this.activity.reportPager.setCurrentItem(3);
                break;
            case R.id.rb_mounthk:
                ((RadioButton) this.activity.topButtons.get(4)).setChecked(true);
                this.activity.reportPager.setCurrentItem(4);
        }
    }
}

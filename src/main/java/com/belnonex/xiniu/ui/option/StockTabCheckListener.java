/*
 * Maps the five bottom radio IDs to pager pages 0 to 4. On a checked change it checks the matching
 * button in bottomButtons and moves pager to the same index, so bottomButtons must list the
 * buttons in that order.
 */
package com.belnonex.xiniu.ui.option;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.belnonex.xiniu.R;

class StockTabCheckListener implements RadioGroup.OnCheckedChangeListener {
    final OptionInActivity activity;

    StockTabCheckListener(OptionInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // For example, checking rb_shareholders checks bottomButtons index 2 and shows page 2. An
        // ID outside the five leaves both unchanged.
        switch (checkedId) {
            case R.id.rb_overview:
                ((RadioButton) this.activity.bottomButtons.get(0)).setChecked(true);
                this.activity.pager.setCurrentItem(0);
                break;
            case R.id.rb_earnings:
                ((RadioButton) this.activity.bottomButtons.get(1)).setChecked(true);
                this.activity.pager.setCurrentItem(1);
                break;
            case R.id.rb_shareholders:
                ((RadioButton) this.activity.bottomButtons.get(2)).setChecked(true);
                this.activity.pager.setCurrentItem(2);
                break;
            case R.id.rb_annout:
                ((RadioButton) this.activity.bottomButtons.get(3)).setChecked(true);
                this.activity.pager.setCurrentItem(3);
                break;
            case R.id.rb_annout1:
                ((RadioButton) this.activity.bottomButtons.get(4)).setChecked(true);
                this.activity.pager.setCurrentItem(4);
        }
    }
}

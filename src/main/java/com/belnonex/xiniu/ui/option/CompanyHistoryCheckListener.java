/*
 * Keeps a three-page pager in step with a radio group: when a button is checked, the activity
 * turns its pager to the matching page and highlights the matching line indicator.
 */
package com.belnonex.xiniu.ui.option;

import android.widget.RadioGroup;

import com.belnonex.xiniu.R;

class CompanyHistoryCheckListener implements RadioGroup.OnCheckedChangeListener {
	final CompanyHistroyActivity activity;

	CompanyHistoryCheckListener(CompanyHistroyActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		System.out.println(checkedId);
		switch (checkedId) {
		case R.id.company_dev_rad0:
			activity.pager.setCurrentItem(0);
			activity.highlightIndicator(activity.lineIndicator0);
			break;
		case R.id.company_dev_rad1:
			activity.pager.setCurrentItem(1);
			activity.highlightIndicator(activity.lineIndicator1);
			
			break;
		case R.id.company_dev_rad2:
			activity.pager.setCurrentItem(2);
			activity.highlightIndicator(activity.lineIndicator2);
			
			break;
		// Any other id, including -1 when the group's check is cleared, changes neither the page
		// nor the indicator.
		default:
			break;
		}
	}

}

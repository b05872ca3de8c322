/*
 * Keeps the pager and the indicator lines in step with the two radio buttons: checking either
 * button moves the pager to that page and turns its line blue.
 */
package com.belnonex.xiniu.ui.share;

import android.widget.RadioGroup;

import com.belnonex.xiniu.R;

class CompanyRadioListener implements RadioGroup.OnCheckedChangeListener {
	final XncbActivity activity;

	CompanyRadioListener(XncbActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		System.out.println(checkedId);

		// Ids other than the two buttons change nothing.
		switch (checkedId) {
		case R.id.company_dev_rad0:
			activity.pager.setCurrentItem(0);
			activity.highlightIndicator(activity.firstIndicator);
			break;
		case R.id.company_dev_rad1:
			activity.pager.setCurrentItem(1);
			activity.highlightIndicator(this.activity.secondIndicator);
			break;
		}
	}
}

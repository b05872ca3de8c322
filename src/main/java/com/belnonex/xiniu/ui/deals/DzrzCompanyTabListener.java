/*
 * Maps each of the four radio buttons to a tab index and its indicator line. Once stats are
 * loaded, it shows that tab's count, total amount and pe, then reloads its list from the first
 * page.
 */
package com.belnonex.xiniu.ui.deals;

import android.widget.RadioGroup;

import com.belnonex.xiniu.R;
import com.belnonex.xiniu.model.ProjectDoc;

class DzrzCompanyTabListener implements RadioGroup.OnCheckedChangeListener {
	final DzrzActivity activity;

	DzrzCompanyTabListener(DzrzActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		System.out.println(checkedId);
		switch (checkedId) {
		case R.id.company_dev_rad0:
			activity.selectedIndex = 0;
			activity.highlightTab(activity.tabLine0);
			break;
		case R.id.company_dev_rad1:
			activity.selectedIndex = 1;
			activity.highlightTab(activity.tabLine1);
			break;
		case R.id.company_dev_rad2:
			activity.selectedIndex = 2;
			activity.highlightTab(activity.tabLine2);
			break;
		case R.id.company_dev_rad3:
			activity.selectedIndex = 3;
			activity.highlightTab(activity.tabLine3);
			break;
		default:
			break;
		}
		// Before the stats arrive only the highlight changes, and DzrzDataHandler later sets
		// selectedIndex back to 0.
		if (activity.details != null) {
			activity.actionNumView.setText(((ProjectDoc)activity.details.get(activity.selectedIndex)).detail.count + "");
			activity.dzgmView.setText(((ProjectDoc)activity.details.get(activity.selectedIndex)).detail.totalAmount);
			activity.avgView.setText(((ProjectDoc)activity.details.get(activity.selectedIndex)).detail.pe);
			// Paging is reset before loading, so the new tab starts at page 0 with its own page
			// size.
			activity.resetPaging();
			activity.loadPage();
		}
	}
}

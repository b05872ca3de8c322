/*
 * Opens the investor details screen for a tapped row. It reads the row's map from the activity's
 * current investorList, which the search watcher swaps for the filtered list, so the position
 * indexes the list the user actually sees.
 */
package com.belnonex.xiniu.ui.main;

import android.view.View;
import android.widget.AdapterView;

import com.belnonex.xiniu.ui.deals.InverstorDetailsActivity;
import com.belnonex.xiniu.util.Util;

import java.util.HashMap;
import java.util.Map;

class InvestorItemClickListener implements AdapterView.OnItemClickListener {

final InvestorsActivity investorsActivity;

	InvestorItemClickListener(InvestorsActivity investorsActivity) {
		this.investorsActivity=investorsActivity;
	}
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		
		Map map = new HashMap();
		// Type "0" is passed along with the entry's id and its name as the details screen title.
		map.put("type", "0");
		map.put("id", ((HashMap) investorsActivity.investorList.get(position)).get("id"));
		map.put("title", ((HashMap) investorsActivity.investorList.get(position)).get("name"));
		Util.startActivityWithExtras(investorsActivity,
				InverstorDetailsActivity.class, map);
	}

}

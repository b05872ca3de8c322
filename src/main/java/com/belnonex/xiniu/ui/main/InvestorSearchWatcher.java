/*
 * Filters the investors list as the user types. Only onTextChanged acts: empty text restores
 * fullList, while other text rebuilds selectedList from fullList entries whose name or date
 * contains it. Both investorList and the adapter are then pointed at the result, so item clicks
 * resolve positions against the rows on screen.
 */
package com.belnonex.xiniu.ui.main;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.ArrayList;
import java.util.HashMap;

class InvestorSearchWatcher implements TextWatcher {

final InvestorsActivity investorsActivity;

	InvestorSearchWatcher(InvestorsActivity investorsActivity) {
		this.investorsActivity = investorsActivity;
	}

	public void afterTextChanged(Editable s) {

	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
		if (s.toString().equals("")) {
			investorsActivity.investorList = investorsActivity.fullList;
			investorsActivity.investorsAdapter.setData(investorsActivity.investorList);
			investorsActivity.investorsAdapter.notifyDataSetChanged();
		} else {

			// selectedList is created lazily on the first non-empty search and then reused for
			// every later keystroke.
			if (investorsActivity.selectedList == null) {
				investorsActivity.selectedList = new ArrayList();
			}
			// Cleared before refilling, because investorList may still point to this same object
			// from the previous search.
			investorsActivity.selectedList.clear();
			for (int i = 0; i < investorsActivity.fullList.size(); i++) {
				// Case-sensitive substring match on either field; e.g. typing "Cap" keeps an entry
				// named "Alpha Capital" but not one named "alpha capital".
				if (((String) ((HashMap) investorsActivity.fullList.get(i)).get("name"))
						.contains(s)
						|| ((String) ((HashMap) investorsActivity.fullList.get(i))
								.get("date")).contains(s)) {
					investorsActivity.selectedList.add(investorsActivity.fullList.get(i));
				}
			}
			investorsActivity.investorList = investorsActivity.selectedList;
			investorsActivity.investorsAdapter.setData(investorsActivity.selectedList);
			investorsActivity.investorsAdapter.notifyDataSetChanged();
		}
	}
}

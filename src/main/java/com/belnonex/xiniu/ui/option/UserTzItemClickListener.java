/*
 * Picks a stock from the tapped row: it stores the row's code and company name in the shared app
 * config, then finishes the activity.
 */
package com.belnonex.xiniu.ui.option;

import android.view.View;
import android.widget.AdapterView;

import com.belnonex.xiniu.session.AppConfig;

class UserTzItemClickListener implements AdapterView.OnItemClickListener {
    final UserTzActivity activity;

    UserTzItemClickListener(UserTzActivity activity) {
        super();
        this.activity = activity;
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
		
		// Integer.parseInt throws NumberFormatException when stock_code is missing or not a plain
		// integer.
		AppConfig.stockCode=Integer.parseInt((activity.items.get(index).get("stock_code")));
		AppConfig.stockName=activity.items.get(index).get("company_name");
		activity.finish();
	}

}

package com.belnonex.xiniu.ui.deals;

import android.view.View;
import android.widget.AdapterView;

import com.belnonex.xiniu.model.KeyValueItem;
import com.belnonex.xiniu.util.Util;

import java.util.HashMap;
import java.util.Map;

/**
 * Only rows labelled "link" navigate. They open another details screen with type "1", so its share
 * link uses the fund URL.
 */
class InvestorDetailsItemClickListener implements AdapterView.OnItemClickListener {
	final InverstorDetailsActivity activity;

	InvestorDetailsItemClickListener(InverstorDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {

		// No header offset here: position indexes items directly.
		KeyValueItem item = (KeyValueItem) activity.items.get(position);
		if (item.label.equals("link")) {
			Map map = new HashMap();
			map.put("type", "1");
			map.put("id", item.id);
			map.put("title", item.key);
			Util.startActivityWithExtras(activity, InverstorDetailsActivity.class,
					map);
		}
	}
}

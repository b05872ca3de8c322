package com.belnonex.xiniu.ui.main;

import android.view.View;
import android.widget.AdapterView;

import com.belnonex.xiniu.util.Util;

import java.util.HashMap;
import java.util.Map;

/**
 * A company awaiting listing opens its notices (CompanyDocumentActivity reads "id" and "name").
 */
class ToBeQuotationItemClickListener implements AdapterView.OnItemClickListener {

	final ToBeQuotationActivity activity;

	ToBeQuotationItemClickListener(ToBeQuotationActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Map item = (Map) activity.shownItems.get(position);
		Map map = new HashMap();
		map.put("id", item.get("id"));
		map.put("name", item.get("name"));
		Util.startActivityWithExtras(activity, CompanyDocumentActivity.class, map);
	}
}

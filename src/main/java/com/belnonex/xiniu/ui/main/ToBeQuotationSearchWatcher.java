package com.belnonex.xiniu.ui.main;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.ArrayList;
import java.util.Map;

/**
 * Keeps the rows of fullItems whose name or date contains the typed text; shownItems then holds
 * what the list shows, so row taps index it.
 */
class ToBeQuotationSearchWatcher implements TextWatcher {

	final ToBeQuotationActivity activity;

	ToBeQuotationSearchWatcher(ToBeQuotationActivity activity) {
		this.activity = activity;
	}

	public void afterTextChanged(Editable s) {

	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String text = s.toString();
		if (activity.results == null) {
			activity.results = new ArrayList();
		}
		activity.results.clear();
		for (int i = 0; i < activity.fullItems.size(); i++) {
			Map item = (Map) activity.fullItems.get(i);
			if (((String) item.get("name")).contains(text) || ((String) item.get("date")).contains(text)) {
				activity.results.add(item);
			}
		}
		activity.shownItems = activity.results;
		activity.adapter.setData(activity.results);
		activity.adapter.notifyDataSetChanged();
	}
}

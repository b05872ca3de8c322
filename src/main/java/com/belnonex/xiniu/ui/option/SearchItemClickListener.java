/*
 * Opens OptionInActivity for a tapped search result. The row position indexes results, which holds
 * Map.Entry items; the key is sent as stockcode and the value as name.
 */
package com.belnonex.xiniu.ui.option;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final SearchActivity activity;

    SearchItemClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // results is the same list the adapter was built with, so position points at the tapped
        // row's entry.
        Map.Entry item = (Map.Entry) this.activity.results.get(position);
        Intent intent = new Intent();
        intent.putExtra("stockcode", (String) item.getKey());
        intent.putExtra("name", (String) item.getValue());
        intent.setClass(this.activity.context, OptionInActivity.class);
        this.activity.startActivity(intent);
    }
}

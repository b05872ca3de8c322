/*
 * Runs a search after each text change and shows the matches. It clears resultText, asks searcher
 * for a Map of matches, and fills a fresh results list with its entries for the adapter.
 */
package com.belnonex.xiniu.ui.option;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

import com.belnonex.xiniu.adapter.SearchAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

class SearchTextWatcher implements TextWatcher {
    final SearchActivity activity;

    SearchTextWatcher(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        this.activity.resultText.setText("");
        String condition = s.toString();

        Map result = this.activity.searcher.search(condition);

        // A new list and adapter are made on every edit, so earlier matches never remain. The
        // adapter is bound while the list is empty and refreshed once at the end.
        this.activity.results = new ArrayList();
        SearchAdapter adapter = new SearchAdapter(this.activity.context, this.activity.results);
        this.activity.resultList.setAdapter(adapter);

        // Entries are added in the map's iteration order. Keys and values are cast to String, so
        // the map must hold only Strings.
        Iterator iterator = result.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry item = (Map.Entry) iterator.next();
            this.activity.results.add(item);

            String key = (String) item.getKey();
            String value = (String) item.getValue();

            // This only logs; resultText keeps the empty text set above.
            Log.e("tvResult", this.activity.resultText.getText().toString() + key + "-" + value);
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}

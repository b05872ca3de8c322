package com.belnonex.xiniu.ui.own;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

import com.belnonex.xiniu.R;

import java.util.Map;

/**
 * A tap on a category toggles it in the selection and marks the cell while it is selected.
 */
class TerritoryItemClickListener implements AdapterView.OnItemClickListener {
	final TerritoryActivity activity;

	TerritoryItemClickListener(TerritoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Map item = (Map) activity.allItems.get(position);
		if (activity.isSelected(item)) {
			activity.selectedItems.remove(item);
			view.setBackgroundColor(Color.TRANSPARENT);
		} else {
			activity.selectedItems.add(item);
			view.setBackgroundColor(activity.getResources().getColor(R.color.tab_bg));
		}
	}
}

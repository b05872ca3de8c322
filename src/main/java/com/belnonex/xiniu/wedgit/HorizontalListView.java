/*
 * Lays out every view of an adapter side by side in one LinearLayout inside a
 * HorizontalScrollView. setAdapter clears the row and rebuilds all of it, with no view recycling.
 */
package com.belnonex.xiniu.wedgit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A row of the adapter's views side by side that scrolls sideways.
 */
public class HorizontalListView extends HorizontalScrollView {

	private final LinearLayout row;

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		row = new LinearLayout(context);
		addView(row);
	}

	public void setAdapter(ListAdapter adapter) {
		row.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			// A null convertView makes the adapter build a new view for each position.
			row.addView(adapter.getView(i, null, row));
		}
	}
}

package com.belnonex.xiniu.swipemenulistview;

import android.view.View;

/**
 * A press on one item of a row's menu.
 */
class SwipeMenuItemClickListener implements View.OnClickListener {

	final SwipeMenuListView listView;
	final SwipeMenuLayout row;
	final int index;

	SwipeMenuItemClickListener(SwipeMenuListView listView, SwipeMenuLayout row, int index) {
		this.listView = listView;
		this.row = row;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		listView.menuItemClicked(row, index);
	}
}

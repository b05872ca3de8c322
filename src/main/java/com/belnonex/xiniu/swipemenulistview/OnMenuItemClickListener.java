package com.belnonex.xiniu.swipemenulistview;

/**
 * Told which menu item (index in the menu) was pressed on which row (adapter position).
 */
public interface OnMenuItemClickListener {

	void onMenuItemClick(int position, SwipeMenu menu, int index);
}

package com.belnonex.xiniu.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

/**
 * The menu behind one row: its items from left to right. A row whose menu has no items does not
 * swipe.
 */
public class SwipeMenu {

	private final int viewType;
	final List<SwipeMenuItem> items = new ArrayList<SwipeMenuItem>();

	SwipeMenu(int viewType) {
		this.viewType = viewType;
	}

	/**
	 * The adapter's view type of the row.
	 */
	public int getViewType() {
		return viewType;
	}

	public void addMenuItem(SwipeMenuItem item) {
		items.add(item);
	}
}

package com.belnonex.xiniu.swipemenulistview;

/**
 * Fills the menu of each row of a SwipeMenuListView; the menu tells the row's view type.
 */
public interface SwipeMenuCreator {

	void create(SwipeMenu menu);
}

package com.belnonex.xiniu.wedgit.chooser;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

/**
 * One PickerUI wheel: when it stops scrolling, the row nearest the middle band becomes the choice;
 * with items clickable, a tapped row does.
 */
class PickerWheelListener implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

	final PickerUI picker;
	final int which;

	PickerWheelListener(PickerUI picker, int which) {
		this.picker = picker;
		this.which = which;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && view.getChildCount() > 0) {
			// Value i is in the middle band when list row i (two blank rows above it) is at the top.
			int offset = -view.getChildAt(0).getTop();
			picker.choose(which, view.getFirstVisiblePosition() + Math.round((float) offset / picker.rowHeight));
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if (picker.itemsClickables) {
			picker.choose(which, position - 2);
			if (picker.autoDismiss) {
				picker.togglePanel();
			}
		}
	}
}

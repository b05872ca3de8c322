package com.belnonex.xiniu.ui.option;

import com.belnonex.xiniu.model.InvestorProfile;
import com.mobeta.android.dslv.DragSortListView;

class OptionDragListener implements DragSortListView.DropListener {
	final EditOptionActivity activity;

	OptionDragListener(EditOptionActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Called when the user has moved the dragged item from one position to another.
	 *
	 * @param from The position of the item before it was moved.
	 * @param to The position of the item after it was moved.
	 */
	@Override
	public void drop(int from, int to) {
		InvestorProfile item= (InvestorProfile) activity.optionList.tags.get(from);
		// Removing before inserting makes to an index into the shortened list: [A,B,C,D] with from
		// 1 and to 3 gives [A,C,D,B].
		activity.optionList.tags.remove(item);
		activity.optionList.tags.add(to,item);
		activity.adapter.notifyDataSetChanged();
		activity.listView.moveCheckState(from,to);
	}
}

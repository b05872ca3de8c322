package com.belnonex.xiniu.wedgit.chooser;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The rows of one PickerUI wheel: the chosen row in the centre text colour, the others in the
 * other colour.
 */
class PickerWheelAdapter extends BaseAdapter {

	final PickerUI picker;
	final int which;
	final List values;

	PickerWheelAdapter(PickerUI picker, int which, List values) {
		this.picker = picker;
		this.which = which;
		this.values = values;
	}

	/**
	 * Two blank rows before and after the values let the first and last values reach the middle
	 * band: list row p shows value p - 2.
	 */
	@Override
	public int getCount() {
		return values.size() + 4;
	}

	@Override
	public Object getItem(int position) {
		return hasValue(position) ? values.get(position - 2) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private boolean hasValue(int position) {
		return position >= 2 && position < values.size() + 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView text = (TextView) convertView;
		if (text == null) {
			text = new TextView(parent.getContext());
			text.setGravity(Gravity.CENTER);
			text.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, picker.rowHeight));
		}
		text.setText(hasValue(position) ? String.valueOf(values.get(position - 2)) : "");
		int chosen = which == 0 ? picker.chosen : picker.subChosen;
		text.setTextColor(position - 2 == chosen ? picker.colorTextCenter : picker.colorTextNoCenter);
		return text;
	}
}

/*
 * Shows notice rows in the shared item_main_row layout, reusing a recycled row when one is given.
 * Each row shows the title and the time formatted as a day, and leaves the right column blank. The
 * list must be non-null and hold TagItem objects.
 */
package com.belnonex.xiniu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnonex.xiniu.R;
import com.belnonex.xiniu.model.TagItem;
import com.belnonex.xiniu.util.Util;

import java.util.List;

/**
 * Company notices (TagItem: name = title, count = time in seconds, value = document address).
 */
public class CompanyDocumentAdapter extends BaseAdapter {
	private Context context;
	private List items;

	public CompanyDocumentAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_main_row, null);
		}
		TextView titleView = (TextView) convertView.findViewById(R.id.row_title);
		TextView subView = (TextView) convertView.findViewById(R.id.row_sub);
		TextView rightView = (TextView) convertView.findViewById(R.id.row_right);
		TagItem item = (TagItem) items.get(position);
		titleView.setText(item.name);
		// The numeric count is turned into a decimal string before it is passed to
		// Util.formatTimestamp with the day pattern.
		subView.setText(Util.formatTimestamp(item.count + "", "yyyy-MM-dd"));
		// The right text is cleared explicitly; DealsAdapter fills that same view in this layout
		// with an amount.
		rightView.setText("");
		return convertView;
	}
}

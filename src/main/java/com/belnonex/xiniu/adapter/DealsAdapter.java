/*
 * Fills company rows in the shared item_main_row layout, inflated only when no recycled row is
 * given. Each call rewrites the title, the sub line and the right column, so a reused row shows
 * only current values. The list must be non-null and hold CompanyItem objects.
 */
package com.belnonex.xiniu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnonex.xiniu.R;
import com.belnonex.xiniu.model.CompanyItem;

import java.util.List;

/**
 * Company rows (CompanyItem) of the home screen and of the newest listings: company and code, broker
 * and category, amount.
 */
public class DealsAdapter extends BaseAdapter {
	private Context context;
	private List items;

	public DealsAdapter(Context context, List items) {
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
		CompanyItem item = (CompanyItem) items.get(position);
		// Name and stock code share the title, separated by two spaces, and broker and category do
		// the same on the sub line.
		titleView.setText(item.name + "  " + item.stockCode);
		subView.setText(item.broker + "  " + item.category);
		// totalAmount is shown exactly as stored, with no number formatting.
		rightView.setText(item.totalAmount);
		return convertView;
	}
}

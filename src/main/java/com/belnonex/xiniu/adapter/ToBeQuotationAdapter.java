package com.belnonex.xiniu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnonex.xiniu.R;

import java.util.List;
import java.util.Map;

/**
 * Rows of maps {id, name, date}: companies awaiting listing (CompanyListThread) and investors (InvestorListTask).
 */
public class ToBeQuotationAdapter extends BaseAdapter {
	private Context context;
	private List items;

	public ToBeQuotationAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Must be called before the list is shown.
	 */
	public void setData(List items) {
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
		Map item = (Map) items.get(position);
		titleView.setText((String) item.get("name"));
		subView.setText("");
		rightView.setText((String) item.get("date"));
		return convertView;
	}
}

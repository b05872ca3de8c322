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
 * Search results: each item is a Map.Entry of stock code to name. The list is read live, so rows
 * added after setAdapter show on notifyDataSetChanged.
 */
public class SearchAdapter extends BaseAdapter {
	private Context context;
	private List items;

	public SearchAdapter(Context context, List items) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_search, null);
		}
		Map.Entry item = (Map.Entry) items.get(position);
		((TextView) convertView.findViewById(R.id.item_search_code)).setText((String) item.getKey());
		((TextView) convertView.findViewById(R.id.item_search_name)).setText((String) item.getValue());
		return convertView;
	}
}

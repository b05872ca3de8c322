/*
 * Adapts a list of KeyValueItem into timeline rows. Unlike some adapters here, getItem returns the
 * element and getItemId the position. A row view is inflated only when none is recycled, and both
 * texts are rewritten every time. The list must be non-null.
 */
package com.belnonex.xiniu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnonex.xiniu.R;
import com.belnonex.xiniu.model.KeyValueItem;

import java.util.List;

/**
 * Company timeline: each KeyValueItem is one event, its date in key and its text in value.
 */
public class CompanyDevAdapter extends BaseAdapter {
	private Context context;
	private List items;

	public CompanyDevAdapter(Context context, List items) {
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
			// LayoutInflater.from gives the same inflater as asking the context for the layout
			// inflater service.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_companydev, null);
		}
		KeyValueItem item = (KeyValueItem) items.get(position);
		((TextView) convertView.findViewById(R.id.item_dev_date)).setText(item.key);
		((TextView) convertView.findViewById(R.id.item_dev_content)).setText(item.value);
		return convertView;
	}
}

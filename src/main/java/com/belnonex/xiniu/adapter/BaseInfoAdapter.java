/*
 * Fills label–value rows. The layout is inflated only when there is no recycled view. Both text
 * fields are rewritten on every call so reused rows show current data. The list must be non-null
 * and hold ProjectBidInfo objects.
 */
package com.belnonex.xiniu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnonex.xiniu.R;
import com.belnonex.xiniu.model.ProjectBidInfo;

import java.util.List;

/**
 * Base-info rows of a profile card (ProjectBidInfo from UserInfoTask): label (bidStatus) and value (bidDate).
 */
public class BaseInfoAdapter extends BaseAdapter {
	private Context context;
	private List items;

	public BaseInfoAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_baseinfo, null);
		}
		// The cast fails with ClassCastException if the list holds any other type.
		ProjectBidInfo item = (ProjectBidInfo) items.get(position);
		TextView nameView = (TextView) convertView.findViewById(R.id.item_baseinfo_name);
		nameView.setText(item.bidStatus);
		TextView valueView = (TextView) convertView.findViewById(R.id.item_baseinfo_val);
		valueView.setText(item.bidDate);

		return convertView;
	}
}

/*
 * Shows KeyValueItem rows as a key and a value, with three flags on each item driving the look.
 * selected gives a gray highlighted row with the value hidden and the key in black. visible
 * right-aligns the value, and without it the value is left-aligned. required makes the row
 * clickable, shows its icon and hands clicks to a new TzClickListener.
 */
package com.belnonex.xiniu.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnonex.xiniu.R;
import com.belnonex.xiniu.model.KeyValueItem;

import java.util.List;

public class OverviewAdapter extends BaseAdapter {

	Context context;
	private List items;

	public OverviewAdapter(Context context, List items) {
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
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_overview, null);
			convertView.setClickable(true);
			
		}
		KeyValueItem item = (KeyValueItem) items.get(position);

		TextView keyView = (TextView) convertView.findViewById(R.id.item_overview_key);
		TextView valueView = (TextView) convertView.findViewById(R.id.overview_overview_value);

		valueView.setGravity(Gravity.RIGHT);
		
		if (item.selected) {
			convertView.setBackgroundColor(context.getResources().getColor(R.color.grey4));
			
			valueView.setVisibility(View.GONE);
			
			keyView.setTextColor(context.getResources().getColor(R.color.black));
			
		} else {
			convertView.setBackground(null);
			
			valueView.setVisibility(View.VISIBLE);
			
			valueView.setText(item.value);
			
			keyView.setTextColor(context.getResources().getColor(R.color.black_hui));
		}

		keyView.setText(item.key);

		// visible decides the final gravity of the value for every row.
		if (item.visible) {
			valueView.setGravity(Gravity.RIGHT);
		} else {
			valueView.setGravity(Gravity.LEFT);
		}
		
		ImageView iconView = (ImageView) convertView.findViewById(R.id.icon);
		
		if (item.required) {
			convertView.setClickable(true);
			// The key is written into the row's tag on each bind, so the tag matches the item now
			// shown even on a recycled row.
			convertView.setTag(item.key);
			
			iconView.setVisibility(View.VISIBLE);
			convertView.setOnClickListener(new TzClickListener(this));
		} else {
			iconView.setVisibility(View.GONE);
			// A recycled row may still hold a listener from an earlier required item; marking it
			// not clickable keeps that listener from receiving clicks.
			convertView.setClickable(false);
		}

		return convertView;
	}
}

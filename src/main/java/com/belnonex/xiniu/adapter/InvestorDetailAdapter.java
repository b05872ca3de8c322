/*
 * Renders a detail list whose rows change layout by each item's label. "title" rows show a grey
 * header, "link" rows show text with an icon, and "text" rows show a key and a right-aligned
 * value. Rows are recycled, so each branch resets the visibility, colors and background it relies
 * on.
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
import com.belnonex.xiniu.util.DensityUtil;

import java.util.List;

public class InvestorDetailAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Elements must be KeyValueItem instances with a non-null label, since getView calls
	 * label.equals.
	 */
	private List items;

	public InvestorDetailAdapter(Context context, List items) {
		super();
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
					.getSystemService(context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_inverstordetail, null);
		}
		KeyValueItem item = (KeyValueItem) items.get(position);
		TextView tv_key = (TextView) convertView
				.findViewById(R.id.item_overview_key);
		TextView tv_value = (TextView) convertView
				.findViewById(R.id.overview_overview_value);
		ImageView img = (ImageView) convertView.findViewById(R.id.icon);
		
		// Set for every row before the label branch. A label matching none of the three branches
		// keeps these texts but leaves the visibility, colors and background from the view's
		// previous use.
		tv_key.setText(item.key);
		tv_value.setText(item.value);
		// The title width cap is 200 dp, converted to pixels for the current density, which is
		// wider than the 120 dp cap for text rows.
		if (item.label.equals("title")) {
			tv_key.setMaxWidth(DensityUtil.dpToPx(context, 200.0F));
			tv_key.setVisibility(View.VISIBLE);
			// The value is set above but hidden for titles, so only the key shows.
			tv_value.setVisibility(View.GONE);
			convertView.setBackgroundColor(context.getResources().getColor(R.color.grey4));
			tv_key.setTextColor(context.getResources().getColor(android.R.color.black));
			img.setVisibility(View.GONE);
		} else if (item.label.equals("link")) {
			// Link rows show the key text inside the value view, left aligned, with the icon
			// visible and the background cleared.
			tv_key.setVisibility(View.GONE);
			convertView.setBackground(null);
			tv_value.setVisibility(View.VISIBLE);
			tv_value.setGravity(Gravity.LEFT);
			tv_value.setText(item.key);
			img.setVisibility(View.VISIBLE);
			tv_value.setTextColor(context.getResources().getColor(R.color.black));
		} else if (item.label.equals("text")) {
			// Max width and gravity are reset here because a recycled view may come from a title
			// or link row that changed them.
			tv_key.setMaxWidth(DensityUtil.dpToPx(context, 120.0F));
			convertView.setBackground(null);
			tv_value.setGravity(Gravity.RIGHT);
			tv_value.setVisibility(View.VISIBLE);
			tv_key.setVisibility(View.VISIBLE);
			// Restores the value text, since a link row's branch puts the key into this view.
			tv_value.setText(item.value);
			tv_key.setTextColor(context.getResources().getColor(R.color.black_hui));
			tv_value.setTextColor(context.getResources().getColor(R.color.tab_text));
			img.setVisibility(View.GONE);
		}
		return convertView;
	}

}

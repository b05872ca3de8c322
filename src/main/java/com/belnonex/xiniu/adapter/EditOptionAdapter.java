/*
 * Binds editable option rows, each with a checkbox showing name(id) and an icon to move the row
 * up. Each row's InvestorProfile is stored as the tag on both widgets. The two listeners read that
 * tag and forward the item to the hosting EditOptionActivity.
 */
package com.belnonex.xiniu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.belnonex.xiniu.R;
import com.belnonex.xiniu.model.InvestorProfile;

import java.util.List;

public class EditOptionAdapter extends BaseAdapter {
	Context context;
	private List items;
	/**
	 * Reassigned on every bind, so it holds whichever checkbox was bound last.
	 */
	private CheckBox checkBox;

	public EditOptionAdapter(Context context, List items) {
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
		// Returns the position itself, not the element.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_editoption, null);
		}
		InvestorProfile item = (InvestorProfile) items.get(position);
		checkBox = (CheckBox) convertView.findViewById(R.id.checkicon);

		checkBox.setText(item.name + "(" + item.id + ")");
		// The tag must be set before setChecked. On a recycled row that still has a listener, a
		// state change then reports this item with its own enabled value, not the old one.
		checkBox.setTag(item);
		checkBox.setChecked(item.enabled);
		final ImageView upIcon = (ImageView) convertView
				.findViewById(R.id.upIcon);
		upIcon.setTag(item);
		upIcon.setOnClickListener(new EditOptionClickListener(this));
		// Attached after setChecked, so a freshly inflated checkbox raises no callback for its
		// initial state.
		checkBox.setOnCheckedChangeListener(new EditOptionCheckListener(this));

		return convertView;
	}

}

/*
 * Shows an order-book style ladder of price levels. Each row height is an equal share of the
 * parent's height. The label counts up for one side and down for the other, and each volume is
 * shown divided by 1000.
 */
package com.belnonex.xiniu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnonex.xiniu.R;
import com.belnonex.xiniu.model.KeyValueItem;

import java.util.List;

public class GroupAdapter extends BaseAdapter {
	private Context context;
	private List items;
	/**
	 * 1 selects the upward 买 labelling. Any other value selects the downward 卖 labelling.
	 */
	private int type;

	public GroupAdapter(Context context, List items, int type) {
		super();
		this.context = context;
		this.items = items;
		this.type = type;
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
			convertView = inflater.inflate(R.layout.item_grp, null);
			convertView.setClickable(true);
			// Example: a parent measured at 500 px with 5 items gives 100 px rows. This runs only
			// at inflation, so recycled rows keep the height from when they were created.
			int height = parent.getMeasuredHeight() / getCount();
			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, height);
			convertView.setLayoutParams(lp);
		}
		KeyValueItem item = (KeyValueItem) items.get(position);
		TextView tv_name = (TextView) convertView
				.findViewById(R.id.item_grp_name);
		TextView tv_price = (TextView) convertView
				.findViewById(R.id.item_grp_price);
		TextView tv_num = (TextView) convertView.findViewById(R.id.item_grp_num);
		if (type == 1) {
			// Position 0 gives 买1 and position 4 gives 买5.
			tv_name.setText("买" + (position + 1));
		} else {
			// Counts down from SIZE: position 0 gives 卖5 and position 4 gives 卖1, so more than
			// five items would produce 0 or negative numbers.
			tv_name.setText("卖" + (SIZE - position));
		}
		tv_price.setText(item.key);
		// value must be a whole-number string, or parseLong throws NumberFormatException.
		long data = Long.parseLong(item.value);
		// Integer division drops the remainder, so "12345" shows 12 and anything below 1000 shows
		// 0.
		int res = (int) (data/1000);
		tv_num.setText(""+res);

		return convertView;
	}

	static final int SIZE = 5;
}

/*
 * Fills list rows for followed deals. getView inflates item_attention only when no view is passed
 * in for reuse. It then writes both texts on every call, so a reused row never keeps an earlier
 * deal's values. The list must be non-null and hold TaskProgress objects, or getCount or the cast
 * fails.
 */
package com.belnonex.xiniu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnonex.xiniu.R;
import com.belnonex.xiniu.model.TaskProgress;

import java.util.List;

/**
 * Rows of the user's followed deals (TaskProgress from FollowDealTask): name with stock code, and the days left.
 */
public class AttentionAdapter extends BaseAdapter {
	private Context context;
	private List items;

	public AttentionAdapter(Context context, List items) {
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
			convertView = inflater.inflate(R.layout.item_attention, null);
		}
		TaskProgress item = (TaskProgress) items.get(position);
		TextView nameView = (TextView) convertView.findViewById(R.id.item_atten_name);
		// The code goes in brackets after the name, for example a name followed by "(600000)".
		nameView.setText(item.name + "(" + item.stockCode + ")");
		TextView timerView = (TextView) convertView.findViewById(R.id.item_atten_timer);
		// surplusDays is put between the two fixed Chinese words, so 5 gives "剩余5天".
		timerView.setText("剩余" + item.surplusDays + "天");

		return convertView;
	}
}

package com.belnonex.xiniu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnonex.xiniu.R;
import com.belnonex.xiniu.model.DealDetail;

import java.util.List;

/**
 * Invested-deal rows of a profile card (DealDetail from UserInfoTask): name with stock code, amount, broker and trade mode (1 协议, 2 做市).
 */
public class ProjectAdapter extends BaseAdapter {
	private Context context;
	private List items;

	public ProjectAdapter(Context context, List items) {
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
			convertView = inflater.inflate(R.layout.item_home_project, null);
		}
		DealDetail item = (DealDetail) items.get(position);
		TextView nameView = (TextView) convertView.findViewById(R.id.item_project_name);
		nameView.setText(item.name + "(" + item.stockCode + ")");
		TextView amountView = (TextView) convertView.findViewById(R.id.item_project_amount);
		amountView.setText(item.totalAmount);
		TextView brokerView = (TextView) convertView.findViewById(R.id.item_project_broker);
		brokerView.setText(item.broker);
		TextView modeView = (TextView) convertView.findViewById(R.id.item_project_mode);
		modeView.setText(item.tranMode == 1 ? "协议" : item.tranMode == 2 ? "做市" : "");

		return convertView;
	}
}

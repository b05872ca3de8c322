package com.belnonex.xiniu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnonex.xiniu.R;
import com.belnonex.xiniu.model.ProjectTaskInfo;

import java.util.List;

/**
 * Followed-stock rows of a profile card (ProjectTaskInfo from UserInfoTask): name (taskName) and stock code (taskId).
 */
public class StockAdapter extends BaseAdapter {
	private Context context;
	private List items;

	public StockAdapter(Context context, List items) {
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
			convertView = inflater.inflate(R.layout.item_home_stock, null);
		}
		ProjectTaskInfo item = (ProjectTaskInfo) items.get(position);
		TextView nameView = (TextView) convertView.findViewById(R.id.item_stock_name);
		nameView.setText(item.taskName);
		TextView codeView = (TextView) convertView.findViewById(R.id.item_stock_code);
		codeView.setText("" + item.taskId);

		return convertView;
	}
}

package com.belnonex.xiniu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnonex.xiniu.R;
import com.belnonex.xiniu.model.FileRecord;
import com.belnonex.xiniu.util.Util;

import java.util.List;

/**
 * Notices and reports: each FileRecord shows its title (path) and its month-day date
 * (lastModified, in seconds), in list order.
 */
public class NoticeReportAdapter extends BaseAdapter {
	private Context context;
	private List items;

	public NoticeReportAdapter(Context context, List items) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_annou, null);
		}
		FileRecord item = (FileRecord) items.get(position);
		((TextView) convertView.findViewById(R.id.item_annou_name)).setText(item.path);
		((TextView) convertView.findViewById(R.id.item_annou_date)).setText(Util.formatTimestamp(item.lastModified + "", "MM-dd"));
		return convertView;
	}
}

/*
 * Lists submitted items by URL with a status label. The label depends only on whether the item's
 * progress is zero.
 */
package com.belnonex.xiniu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnonex.xiniu.R;
import com.belnonex.xiniu.model.DownloadRecord;

import java.util.List;

public class IssueProjectAdapter extends BaseAdapter {
	/**
	 * Package-private, unlike the context field.
	 */
	List items;
	private Context context;

	public IssueProjectAdapter(Context context, List items) {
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
			convertView = inflater.inflate(R.layout.item_issue_project, null);
		}
		// Elements must be DownloadRecord instances, or the cast throws ClassCastException.
		DownloadRecord item = (DownloadRecord) items.get(position);
		TextView tv_name=(TextView) convertView.findViewById(R.id.item_atten_name);
		tv_name.setText(item.url);
		TextView tv_timer=(TextView) convertView.findViewById(R.id.item_atten_timer);
		// Exactly 0 shows 审核中. Any other value, including negatives, shows 已确认.
		if(item.progress==0){
			tv_timer.setText("审核中");
		}else{
			tv_timer.setText("已确认");
		}
		return convertView;
	}

}

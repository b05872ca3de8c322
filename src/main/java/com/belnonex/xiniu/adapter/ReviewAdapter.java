package com.belnonex.xiniu.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnonex.xiniu.R;
import com.belnonex.xiniu.model.CompanyEntry;
import com.belnonex.xiniu.session.PrefsManager;

import java.util.List;

/**
 * Comment rows: user name (pinyin), time (code) and text (name) of each CompanyEntry. The user's
 * own comments (rank is the user id) carry a delete button that reports the row's position to
 * submitHandler as message 0.
 */
public class ReviewAdapter extends BaseAdapter {
	Context context;
	List items;
	Handler submitHandler;

	public ReviewAdapter(Context context, List items, Handler submitHandler) {
		this.context = context;
		this.items = items;
		this.submitHandler = submitHandler;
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_review, null);
		}
		CompanyEntry item = (CompanyEntry) items.get(position);
		((TextView) convertView.findViewById(R.id.review_user)).setText(item.pinyin);
		((TextView) convertView.findViewById(R.id.review_time)).setText(item.code);
		((TextView) convertView.findViewById(R.id.review_content)).setText(item.name);
		TextView delete = (TextView) convertView.findViewById(R.id.review_del);
		delete.setTag(position);
		delete.setOnClickListener(new ReviewDeleteClickListener(this));
		delete.setVisibility(item.rank == PrefsManager.getInstance().getUser().userId ? View.VISIBLE : View.GONE);
		return convertView;
	}
}

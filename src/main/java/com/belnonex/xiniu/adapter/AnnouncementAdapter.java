/*
 * Binds ArticleSummary items to item_annou rows. A row is inflated only when no recycled one is
 * passed in, and the name and date text are rebound on every call.
 */
package com.belnonex.xiniu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnonex.xiniu.R;
import com.belnonex.xiniu.model.ArticleSummary;
import com.belnonex.xiniu.util.Util;

import java.util.List;

/**
 * Shows each ArticleSummary as "title(summary)" with a month-day date.
 */
public class AnnouncementAdapter extends BaseAdapter {

	private Context context;
	private List items;

	public AnnouncementAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem gives no item back, so code that needs the article for a row has to index the
		// list passed to the constructor.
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
			convertView = inflater.inflate(R.layout.item_annou, null);
		}

		// The list must hold ArticleSummary objects; anything else fails this cast.
		ArticleSummary article = (ArticleSummary) items.get(position);
		
		TextView nameView = (TextView) convertView.findViewById(R.id.item_annou_name);
		TextView dateView = (TextView) convertView.findViewById(R.id.item_annou_date);
		
		// Title "A" and summary "B" give "A(B)". A null summary shows as the text "null".
		nameView.setText(article.title+"("+article.summary+")");
		dateView.setText(Util.formatTimestamp(article.viewCount + "", "MM-dd"));
		return convertView;
	}
}

/*
 * Fills a concept group's grid with stock cells, each showing a category icon and a name from a
 * TripleName.
 */
package com.belnonex.xiniu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnonex.xiniu.R;
import com.belnonex.xiniu.model.TripleName;
import com.belnonex.xiniu.util.Util;

import java.util.List;

public class StockGridAdapter extends BaseAdapter {
	private Context context;
	/**
	 * This is the same list the row's ConceptItemClickListener indexes, so cell positions match
	 * click positions.
	 */
	private List items;

	public StockGridAdapter(Context context, List items) {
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
			convertView = inflater.inflate(R.layout.item_gv, null);
		}
		TripleName item = (TripleName) items.get(position);
		ImageView img_type=(ImageView) convertView.findViewById(R.id.item_gv_img);
		TextView tv_type=(TextView) convertView.findViewById(R.id.item_gv_ib_type);
		// first must be an integer string, or parseInt throws NumberFormatException. The parsed
		// number is mapped by Util.getCategoryIcon to a drawable used as the background, not as
		// the image source.
		img_type.setBackgroundResource(Util.getCategoryIcon(Integer.parseInt(item.first)));
		// second is the text shown in the cell and also the title passed on click.
		tv_type.setText(item.second);
		return convertView;
	}

}

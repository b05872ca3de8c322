/*
 * Renders a list of concept groups, each row a titled grid of stocks. Each time a row is bound, it
 * gets a new StockGridAdapter over that group's sub-items and a ConceptItemClickListener for the
 * same group. That listener reads this adapter's context to open the detail screen.
 */
package com.belnonex.xiniu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnonex.xiniu.R;
import com.belnonex.xiniu.model.CategoryBundle;
import com.belnonex.xiniu.wedgit.MyGridView;

import java.util.List;

public class ConceptAdapter extends BaseAdapter {
	/**
	 * Package-private so ConceptItemClickListener can read it through its owner to build and start
	 * the Intent.
	 */
	Context context;
	private List items;

	public ConceptAdapter(Context context, List items) {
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
			convertView = inflater.inflate(R.layout.item_gainian, null);
		}
		// Each element must be a CategoryBundle, or the cast throws ClassCastException.
		CategoryBundle item = (CategoryBundle) items.get(position);
		TextView title=(TextView) convertView.findViewById(R.id.item_gainian_title);
		MyGridView gv=(MyGridView) convertView.findViewById(R.id.item_gainian_gv);
		title.setText(item.name);
		// A fresh grid adapter and listener are built on every bind, so a recycled row never keeps
		// the previous group's stocks or click target.
		StockGridAdapter adapter = new StockGridAdapter(context,item.items);
		gv.setAdapter(adapter);
		//设置点击监听
		gv.setOnItemClickListener(new ConceptItemClickListener(this, item));
		return convertView;
	}

	
}

package com.belnonex.xiniu.swipemenulistview;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

/**
 * Wraps the list's own adapter: each row is its view inside a SwipeMenuLayout, with the menu that
 * the creator fills for the row's view type. Positions, items and data changes are the wrapped
 * adapter's.
 */
class SwipeMenuAdapter extends BaseAdapter {

	final SwipeMenuListView listView;
	final ListAdapter adapter;

	SwipeMenuAdapter(SwipeMenuListView listView, ListAdapter adapter) {
		this.listView = listView;
		this.adapter = adapter;
	}

	@Override
	public int getCount() {
		return adapter.getCount();
	}

	@Override
	public Object getItem(int position) {
		return adapter.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return adapter.getItemId(position);
	}

	@Override
	public int getItemViewType(int position) {
		return adapter.getItemViewType(position);
	}

	@Override
	public int getViewTypeCount() {
		return adapter.getViewTypeCount();
	}

	@Override
	public boolean isEnabled(int position) {
		return adapter.isEnabled(position);
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		adapter.registerDataSetObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		adapter.unregisterDataSetObserver(observer);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int viewType = adapter.getItemViewType(position);
		SwipeMenuLayout row = null;
		// A recycled row is reused only for a row of the same view type, since the menu depends on it.
		if (convertView instanceof SwipeMenuLayout && ((SwipeMenuLayout) convertView).menu.getViewType() == viewType) {
			row = (SwipeMenuLayout) convertView;
		}
		View content = adapter.getView(position, row == null ? null : row.content, parent);
		if (row == null || row.content != content) {
			SwipeMenu menu = new SwipeMenu(viewType);
			listView.createMenu(menu);
			row = new SwipeMenuLayout(listView, content, menu);
		}
		row.position = position;
		row.swipeTo(0);
		return row;
	}
}

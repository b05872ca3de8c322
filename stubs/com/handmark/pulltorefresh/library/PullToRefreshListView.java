// Stand-in for the pull-to-refresh library's PullToRefreshListView: a ListView (pull header as row 0) with refresh and load-more.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	private OnLastItemVisibleListener lastItemListener;
	private boolean lastItemShown;

	public PullToRefreshListView(Context context) {
		this(context, null);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			// Once the list has moved off its top, the last row coming into view calls the
			// listener, once each time it arrives.
			@Override
			public void onScroll(AbsListView view, int first, int visible, int total) {
				boolean shown = first > 0 && first + visible >= total;
				if (shown && !lastItemShown && lastItemListener != null) {
					lastItemListener.onLastItemVisible();
				}
				lastItemShown = shown;
			}
		});
	}

	@Override
	protected ListView createRefreshableView(Context context) {
		return new ListView(context);
	}

	@Override
	protected void addHeader(LoadingLayout header) {
		FrameLayout row = new FrameLayout(getContext());
		row.addView(header);
		getRefreshableView().addHeaderView(row, null, false);
	}

	@Override
	protected boolean isReadyForPull() {
		ListView list = getRefreshableView();
		return list.getChildCount() == 0 || (list.getFirstVisiblePosition() == 0
				&& list.getChildAt(0).getTop() >= list.getListPaddingTop());
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	/** Positions count the header row, so the adapter's first item is position 1. */
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}

	public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
		lastItemListener = listener;
	}
}

package com.belnonex.xiniu.swipemenulistview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * One row of a SwipeMenuListView: the adapter's view, with the menu laid out just past its right
 * edge. Scrolling the row to the left reveals the menu.
 */
class SwipeMenuLayout extends ViewGroup {

	final View content;
	final SwipeMenu menu;
	final LinearLayout menuView;
	int position;

	SwipeMenuLayout(SwipeMenuListView listView, View content, SwipeMenu menu) {
		super(listView.getContext());
		this.content = content;
		this.menu = menu;
		addView(content);
		menuView = new LinearLayout(getContext());
		for (int i = 0; i < menu.items.size(); i++) {
			SwipeMenuItem item = menu.items.get(i);
			ImageView itemView = new ImageView(getContext());
			itemView.setBackgroundDrawable(item.background);
			if (item.icon != 0) {
				itemView.setImageDrawable(item.context.getResources().getDrawable(item.icon));
			}
			itemView.setScaleType(ImageView.ScaleType.CENTER);
			itemView.setOnClickListener(new SwipeMenuItemClickListener(listView, this, i));
			menuView.addView(itemView, new LinearLayout.LayoutParams(item.width, LayoutParams.MATCH_PARENT));
		}
		addView(menuView);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		content.measure(widthMeasureSpec, heightMeasureSpec);
		menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(content.getMeasuredHeight(), MeasureSpec.EXACTLY));
		setMeasuredDimension(content.getMeasuredWidth(), content.getMeasuredHeight());
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		content.layout(0, 0, r - l, b - t);
		menuView.layout(r - l, 0, r - l + menuView.getMeasuredWidth(), b - t);
	}

	final int menuWidth() {
		return menuView.getMeasuredWidth();
	}

	final void swipeTo(int x) {
		scrollTo(Math.max(0, Math.min(x, menuWidth())), 0);
	}
}

/*
 * Stacks a ViewPager under an indicator row pinned bottom-centre. Callers set the URLs and style,
 * then call show, which builds a BannerPagerAdapter that reports page changes back to
 * showPosition. BannerAutoPlayer moves the pager through getCurrentIndex, getTotalCount and
 * setCurrentItem.
 */
package com.belnonex.xiniu.wedgit;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnonex.xiniu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner: one page per image URL that the user can swipe, with the current position shown at
 * the bottom (style 2: a row of dots; any other style: "page/count").
 */
public class ImageIndicatorView extends FrameLayout {

	private final ViewPager pager;
	private final LinearLayout indicator;
	private List urls = new ArrayList();
	private int indicateStyle = 2;

	public ImageIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		pager = new ViewPager(context);
		addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		indicator = new LinearLayout(context);
		addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
	}

	public void setupLayoutByUrls(List urls) {
		// Only stored here; the pages change at the next show call.
		this.urls = urls;
	}

	public void setIndicateStyle(int style) {
		this.indicateStyle = style;
	}

	public void show() {
		BannerPagerAdapter adapter = new BannerPagerAdapter(this, urls);
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(adapter);
		// Draws the indicator for the first page, because the pager starts there and no
		// page-selected event comes for it.
		showPosition(0);
	}

	final void showPosition(int position) {
		// The indicator is rebuilt from scratch each time. With three URLs at position 1, style 2
		// gives three dots with the middle one selected; other styles give "2/3".
		indicator.removeAllViews();
		if (indicateStyle == 2) {
			for (int i = 0; i < urls.size(); i++) {
				ImageView dot = new ImageView(getContext());
				dot.setImageResource(i == position ? R.drawable.ic_dot_selected : R.drawable.ic_dot_default);
				dot.setPadding(4, 4, 4, 4);
				indicator.addView(dot);
			}
		} else {
			TextView number = new TextView(getContext());
			number.setText((position + 1) + "/" + urls.size());
			indicator.addView(number);
		}
	}

	final int getCurrentIndex() {
		return pager.getCurrentItem();
	}

	final int getTotalCount() {
		return urls.size();
	}

	final void setCurrentItem(int position) {
		pager.setCurrentItem(position);
	}
}

/*
 * The constructor reads the platform status bar height and adds a hidden, full-width view of that
 * height to the top of the window's decor view. setTintEnabled shows or hides that view and pads
 * the content view by the same height, and setTintColor paints it.
 */
package com.belnonex.xiniu.wedgit;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Colours the area behind a translucent status bar with a view of the bar's height, and keeps the
 * screen's content below it.
 */
public class StatusBarTint {
	private final Activity activity;
	private final View tintView;
	private final int barHeight;

	public StatusBarTint(Activity activity) {
		this.activity = activity;
		int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		// Without the platform dimension the height is 0, so the tint view is invisible and
		// enabling it adds no padding.
		barHeight = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
		tintView = new View(activity);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, barHeight);
		params.gravity = Gravity.TOP;
		tintView.setLayoutParams(params);
		tintView.setVisibility(View.GONE);
		((ViewGroup) activity.getWindow().getDecorView()).addView(tintView);
	}

	public void setTintEnabled(boolean enabled) {
		tintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
		View content = activity.findViewById(android.R.id.content);
		if (content != null) {
			content.setPadding(0, enabled ? barHeight : 0, 0, 0);
		}
	}

	public void setTintColor(int color) {
		tintView.setBackgroundColor(color);
	}
}

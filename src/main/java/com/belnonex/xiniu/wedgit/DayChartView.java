/*
 * Draws a one-line bar of labelled values in equal columns across its width. Each setData overload
 * rebuilds the values from one kind of point and redraws, while show and hide only switch
 * visibility.
 */
package com.belnonex.xiniu.wedgit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.belnonex.xiniu.model.FilterOption;
import com.belnonex.xiniu.model.LocationPoint;
import com.belnonex.xiniu.session.AppConfig;

/**
 * Bar over the big time-share and five-day charts showing the touched point: time, price (the
 * blue line), average (the orange line) and volume.
 */
public class DayChartView extends View {
	private String[] items = new String[0];

	public DayChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		setVisibility(View.GONE);
	}

	/** A minute slot; gap slots carry no label. */
	public void setData(FilterOption o) {
		// Keeps the text after the first space: "day 09:31" gives "09:31". A label without a space
		// gives -1 + 1 = 0, so the whole label is kept.
		String time = o.label == null ? "--" : o.label.substring(o.label.indexOf(' ') + 1);
		items = new String[] {"时间 " + time, String.format("价格 %.2f", o.minScore),
				String.format("均价 %.2f", o.maxScore), "成交 " + o.sortOrder / 1000 + "手"};
		invalidate();
	}

	/** A five-day bar, named "yyyy-MM-dd HH:mm". */
	public void setData(LocationPoint p) {
		// substring(5) drops the year: "yyyy-MM-dd HH:mm" becomes "MM-dd HH:mm". A name shorter
		// than five characters throws.
		items = new String[] {"时间 " + p.name.substring(5), String.format("价格 %.2f", p.latitude),
				String.format("均价 %.2f", p.longitude), "成交 " + p.zoom / 1000 + "手"};
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(AppConfig.mediumTextSize * 2, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.WHITE);
		Paint p = new Paint();
		p.setAntiAlias(true);
		p.setColor(Color.BLACK);
		p.setTextSize(AppConfig.mediumTextSize);
		p.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < items.length; i++) {
			// Item i is centred in the i-th equal column: four items on a 400 px bar centre at 50,
			// 150, 250 and 350. The baseline at (height + 0.7 × text size) / 2 places the text
			// about mid-height.
			canvas.drawText(items[i], getWidth() * (i + 0.5f) / items.length, (getHeight() + AppConfig.mediumTextSize * 0.7f) / 2, p);
		}
	}
}

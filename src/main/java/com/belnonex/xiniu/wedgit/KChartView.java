/*
 * Draws the same kind of bar as DayChartView, for one ScoreItem: six equal columns holding the
 * label and five formatted values, redrawn on each setData.
 */
package com.belnonex.xiniu.wedgit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.belnonex.xiniu.model.ScoreItem;
import com.belnonex.xiniu.session.AppConfig;

/**
 * Bar over the big K-line charts showing the touched candle: date, open, high, low, close (the
 * K-line row's columns 1 to 4) and volume.
 */
public class KChartView extends View {
	private String[] items = new String[0];

	public KChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		setVisibility(View.GONE);
	}

	public void setData(ScoreItem s) {
		// Volume is rank divided by a thousand twice in float: 2,500,000 gives "量 2.50万".
		items = new String[] {s.label, String.format("开 %.2f", s.score), String.format("高 %.2f", s.weight),
				String.format("低 %.2f", s.average), String.format("收 %.2f", s.maxScore),
				String.format("量 %.2f万", s.rank / 1000f / 1000f)};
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
			// Six items on a 600 px bar centre at 50, 150, 250, 350, 450 and 550.
			canvas.drawText(items[i], getWidth() * (i + 0.5f) / items.length, (getHeight() + AppConfig.mediumTextSize * 0.7f) / 2, p);
		}
	}
}

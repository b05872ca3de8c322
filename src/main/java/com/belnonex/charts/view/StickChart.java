package com.belnonex.charts.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.belnonex.charts.model.PricePoint;

import java.util.List;

/**
 * Volume sticks: one stick per PricePoint, as high as its value on a scale from minValue to the
 * largest value, in its colour (the fill colour when unset). In big charts the
 * maximum and unit titles are drawn at the left.
 */
public class StickChart extends GridChart {
	/** Draw maxTitle (top left) and unitTitle (bottom left). */
	public boolean showTitles;
	public String maxTitle;
	public int maxTitleColor = Color.BLACK;
	public int maxTitleSize = 12;
	public String unitTitle;
	public int unitTitleColor = Color.BLACK;
	public int unitTitleSize = 12;
	private int stickFillColor = Color.RED;
	private float minValue;
	private float maxValue;
	/** Index of the last stick slot, so there are maxStickDataNum + 1 slots. */
	private int maxStickDataNum;
	private List<PricePoint> stickData;

	public StickChart(Context context) {
		super(context);
	}

	public StickChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public StickChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** Also sets the maximum to the largest value. */
	public void setStickData(List<PricePoint> stickData) {
		this.stickData = stickData;
		maxValue = minValue;
		for (PricePoint p : stickData) {
			maxValue = Math.max(maxValue, (float) p.getValue());
		}
		postInvalidate();
	}

	public float getMaxValue() {
		return maxValue;
	}

	public void setMinValue(float minValue) {
		this.minValue = minValue;
	}

	public void setMaxStickDataNum(int maxStickDataNum) {
		this.maxStickDataNum = maxStickDataNum;
	}

	public void setStickFillColor(int stickFillColor) {
		this.stickFillColor = stickFillColor;
	}

	@Override
	protected void onDraw(Canvas c) {
		super.onDraw(c);
		drawGrid(c, latitudeNum, longitudeNum);
		if (stickData != null && maxValue > minValue) {
			float step = plotWidth() / Math.max(maxStickDataNum + 1, stickData.size());
			float width = step > 3 ? step - 1 : step;
			for (int i = 0; i < stickData.size(); i++) {
				PricePoint p = stickData.get(i);
				if (p.getValue() <= minValue) continue;
				Paint fill = paint(p.getColor() == -1 ? stickFillColor : p.getColor(), 0);
				float left = axisMarginLeft + i * step;
				c.drawRect(left, valueToY((float) p.getValue(), minValue, maxValue), left + width, plotBottom(), fill);
			}
		}
		if (showTitles && maxTitle != null) {
			text(c, maxTitle, 2, axisMarginTop + maxTitleSize, maxTitleSize, maxTitleColor, Paint.Align.LEFT);
		}
		if (showTitles && unitTitle != null) {
			text(c, unitTitle, 2, plotBottom() - 2, unitTitleSize, unitTitleColor, Paint.Align.LEFT);
		}
	}
}

/*
 * Shared frame for the chart views. Their plot area is the view minus the four axis margins, and
 * plotRight, plotBottom and plotWidth work out its edges from the current view size. drawGrid
 * clears the canvas and draws grid lines, axes and border. drawYTitles and drawXTitles place
 * labels evenly on those lines. drawCross draws the touch crosshair. valueToY maps a value into
 * the plot's height, and subclasses use it for every vertical position. Subclasses call these from
 * onDraw, with drawGrid first because it repaints the whole canvas. The fields are package-visible
 * so the subclasses read and write them directly.
 */
package com.belnonex.charts.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

/**
 * What the three chart views share: the plot area inside the axis margins, its border, axes and
 * latitude (horizontal) / longitude (vertical) grid lines, the axis titles and the touch crosshair.
 */
public abstract class GridChart extends View {
	float axisMarginTop;
	float axisMarginLeft;
	float axisMarginRight;
	float axisMarginBottom;
	int axisXColor = Color.LTGRAY;
	int axisYColor = Color.LTGRAY;
	int borderColor = Color.LTGRAY;
	int latitudeColor = Color.LTGRAY;
	int longitudeColor = Color.LTGRAY;
	int latitudeFontColor = Color.BLACK;
	int longitudeFontColor = Color.BLACK;
	int latitudeFontSize = 12;
	int longitudeFontSize = 12;
	/**
	 * Number of equal parts the plot height is split into, so 4 gives 3 inner lines plus the top
	 * and bottom edges. longitudeNum does the same for the width.
	 */
	int latitudeNum = 4;
	int longitudeNum = 3;
	boolean displayAxisXTitle = true;
	boolean displayAxisYTitle = true;
	boolean displayLatitude = true;
	boolean displayLongitude = true;
	boolean dashLatitude;
	boolean dashLongitude;
	boolean displayCrossXOnTouch = true;
	boolean displayCrossYOnTouch = true;
	int backgroundColor = Color.WHITE;
	/**
	 * Stroke width for grid lines, axes, border, crosshair and chart lines.
	 */
	float lineWidth = 1;
	/** 2 small / 3 big for MAChart, 6 small / 7 big for StickChart. */
	int layoutStyle;
	/** Where the crosshair is drawn; 0 = none. */
	float clickPostX;
	/**
	 * 0 hides the horizontal crosshair line, the same rule as clickPostX for the vertical one.
	 */
	float clickPostY;

	public GridChart(Context context) {
		super(context);
	}

	public GridChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GridChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	float plotRight() {
		return getWidth() - axisMarginRight;
	}

	float plotBottom() {
		return getHeight() - axisMarginBottom;
	}

	float plotWidth() {
		return plotRight() - axisMarginLeft;
	}

	/** y of a value in [min, max]: max at the top of the plot, min at its bottom. */
	float valueToY(float value, float min, float max) {
		// Example: axisMarginTop 10, plotBottom 110, range 0 to 50, value 25 gives 10 + 0.5 * 100
		// = 60. When max equals min the division gives infinity or NaN.
		return axisMarginTop + (1 - (value - min) / (max - min)) * (plotBottom() - axisMarginTop);
	}

	static Paint paint(int color, float width) {
		// A new Paint on each call, so a caller can change its style, such as the candle border
		// switching to STROKE, without affecting any other drawing.
		Paint p = new Paint();
		p.setColor(color);
		p.setStrokeWidth(width);
		p.setAntiAlias(true);
		return p;
	}

	static void text(Canvas c, String s, float x, float y, int size, int color, Paint.Align align) {
		Paint p = paint(color, 1);
		p.setTextSize(size);
		p.setTextAlign(align);
		// y is the text baseline, so titles are moved by their font size to sit above or below a
		// line.
		c.drawText(s, x, y, p);
	}

	/** Background, latitudes (latLines parts), longitudes (lonLines parts), axes and border. */
	void drawGrid(Canvas c, int latLines, int lonLines) {
		// drawColor fills the whole canvas, margins included, so anything drawn before drawGrid is
		// erased.
		c.drawColor(backgroundColor);
		float top = axisMarginTop, bottom = plotBottom(), left = axisMarginLeft, right = plotRight();
		if (displayLatitude && latLines > 0) {
			Paint p = paint(latitudeColor, lineWidth);
			if (dashLatitude) p.setPathEffect(new DashPathEffect(new float[] {5, 5}, 0));
			for (int i = 1; i < latLines; i++) {
				float y = top + (bottom - top) * i / latLines;
				c.drawLine(left, y, right, y, p);
			}
		}
		if (displayLongitude && lonLines > 0) {
			Paint p = paint(longitudeColor, lineWidth);
			if (dashLongitude) p.setPathEffect(new DashPathEffect(new float[] {5, 5}, 0));
			for (int i = 1; i < lonLines; i++) {
				float x = left + (right - left) * i / lonLines;
				c.drawLine(x, top, x, bottom, p);
			}
		}
		Paint border = paint(borderColor, lineWidth);
		c.drawLine(left, top, right, top, border);
		c.drawLine(right, top, right, bottom, border);
		// The bottom edge is the X axis and the left edge is the Y axis, each with its own colour.
		// The top and right edges use the border colour.
		c.drawLine(left, bottom, right, bottom, paint(axisXColor, lineWidth));
		c.drawLine(left, top, left, bottom, paint(axisYColor, lineWidth));
	}

	/** titles.get(0) at the bottom latitude up to the last at the top, in the left margin or just inside it. */
	void drawYTitles(Canvas c, List<String> titles) {
		if (!displayAxisYTitle || titles == null || titles.size() < 2) return;
		float top = axisMarginTop, bottom = plotBottom();
		// When the left margin is narrower than the font, the labels are drawn just inside the
		// plot, left-aligned. Otherwise they end 2 px left of it, right-aligned.
		boolean inside = axisMarginLeft < latitudeFontSize;
		float x = inside ? axisMarginLeft + 2 : axisMarginLeft - 2;
		for (int i = 0; i < titles.size(); i++) {
			// Five titles over a height of 0 to 100 land at y 100, 75, 50, 25 and 0.
			float y = bottom - (bottom - top) * i / (titles.size() - 1);
			// The bottom label is raised 2 px to clear the axis. The top label is lowered a full
			// font size so it hangs below the border. The others are lowered a third of the font
			// size to sit about centred on their line.
			y = i == 0 ? y - 2 : i == titles.size() - 1 ? y + latitudeFontSize : y + latitudeFontSize / 3f;
			text(c, titles.get(i), x, y, latitudeFontSize, latitudeFontColor, inside ? Paint.Align.LEFT : Paint.Align.RIGHT);
		}
	}

	/** One title under each longitude, from the left border to the right one. */
	void drawXTitles(Canvas c, List<String> titles) {
		if (!displayAxisXTitle || titles == null || titles.size() < 2) return;
		float y = plotBottom() + longitudeFontSize;
		for (int i = 0; i < titles.size(); i++) {
			// Four titles across a 300 px plot go at offsets 0, 100, 200 and 300. The end labels
			// are aligned inward so they stay within the plot width.
			float x = axisMarginLeft + plotWidth() * i / (titles.size() - 1);
			Paint.Align a = i == 0 ? Paint.Align.LEFT : i == titles.size() - 1 ? Paint.Align.RIGHT : Paint.Align.CENTER;
			text(c, titles.get(i), x, y, longitudeFontSize, longitudeFontColor, a);
		}
	}

	/**
	 * The caller passes x already snapped to a slot; the horizontal line uses the raw clickPostY.
	 */
	void drawCross(Canvas c, float x) {
		Paint p = paint(Color.DKGRAY, lineWidth);
		if (clickPostX > 0 && displayCrossXOnTouch) c.drawLine(x, axisMarginTop, x, plotBottom(), p);
		if (clickPostY > 0 && displayCrossYOnTouch) c.drawLine(axisMarginLeft, clickPostY, plotRight(), clickPostY, p);
	}

	public float getAxisMarginLeft() {
		return axisMarginLeft;
	}

	public float getAxisMarginRight() {
		return axisMarginRight;
	}

	public float getAxisMarginBottom() {
		return axisMarginBottom;
	}

	public float getLineWidth() {
		return lineWidth;
	}

	public void setAxisMarginTop(float axisMarginTop) {
		this.axisMarginTop = axisMarginTop;
	}

	public void setAxisMarginLeft(float axisMarginLeft) {
		this.axisMarginLeft = axisMarginLeft;
	}

	public void setAxisMarginRight(float axisMarginRight) {
		this.axisMarginRight = axisMarginRight;
	}

	public void setAxisMarginBottom(float axisMarginBottom) {
		this.axisMarginBottom = axisMarginBottom;
	}

	public void setAxisXColor(int axisXColor) {
		this.axisXColor = axisXColor;
	}

	public void setAxisYColor(int axisYColor) {
		this.axisYColor = axisYColor;
	}

	public void setBorderColor(int borderColor) {
		this.borderColor = borderColor;
	}

	public void setLatitudeColor(int latitudeColor) {
		this.latitudeColor = latitudeColor;
	}

	public void setLongitudeColor(int longitudeColor) {
		this.longitudeColor = longitudeColor;
	}

	public void setLatitudeFontColor(int latitudeFontColor) {
		this.latitudeFontColor = latitudeFontColor;
	}

	public void setLongtitudeFontColor(int longitudeFontColor) {
		this.longitudeFontColor = longitudeFontColor;
	}

	public void setLatitudeFontSize(int latitudeFontSize) {
		this.latitudeFontSize = latitudeFontSize;
	}

	public void setLongtitudeFontSize(int longitudeFontSize) {
		this.longitudeFontSize = longitudeFontSize;
	}

	public void setLatitudeNum(int latitudeNum) {
		this.latitudeNum = latitudeNum;
	}

	public void setLongtitudeNum(int longitudeNum) {
		this.longitudeNum = longitudeNum;
	}

	public void setDisplayAxisXTitle(boolean displayAxisXTitle) {
		this.displayAxisXTitle = displayAxisXTitle;
	}

	public void setDisplayAxisYTitle(boolean displayAxisYTitle) {
		this.displayAxisYTitle = displayAxisYTitle;
	}

	public void setDisplayLatitude(boolean displayLatitude) {
		this.displayLatitude = displayLatitude;
	}

	public void setDisplayLongitude(boolean displayLongitude) {
		this.displayLongitude = displayLongitude;
	}

	public void setDashLatitude(boolean dashLatitude) {
		this.dashLatitude = dashLatitude;
	}

	public void setDashLongitude(boolean dashLongitude) {
		this.dashLongitude = dashLongitude;
	}

	public void setDisplayCrossXOnTouch(boolean displayCrossXOnTouch) {
		this.displayCrossXOnTouch = displayCrossXOnTouch;
	}

	public void setDisplayCrossYOnTouch(boolean displayCrossYOnTouch) {
		this.displayCrossYOnTouch = displayCrossYOnTouch;
	}

	public void setBackgroudColor(int backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	public void setLineWidth(float lineWidth) {
		this.lineWidth = lineWidth;
	}

	public void setLayoutStyle(int layoutStyle) {
		this.layoutStyle = layoutStyle;
	}

	/**
	 * Takes effect on the next draw; 0 hides the vertical crosshair line.
	 */
	public void setClickPostX(float clickPostX) {
		this.clickPostX = clickPostX;
	}

	public void setClickPostY(float clickPostY) {
		this.clickPostY = clickPostY;
	}
}

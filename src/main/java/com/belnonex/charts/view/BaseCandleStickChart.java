/*
 * Draws a candlestick chart on the GridChart frame. setOHLCData stores the candles and takes the
 * price range from their extremes. onDraw then paints the grid, price titles spread over that
 * range, and date titles picked from the data. It draws each candle in its own slot, with
 * maxCandleSticksNum slots across the plot. The crosshair position in clickPostX is snapped to the
 * centre of the candle found by getTouchedIndex. Changes to data, range or crosshair appear only
 * after the next draw, for example one requested through notifyChartChanged.
 */
package com.belnonex.charts.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.belnonex.charts.model.CandleEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Candle chart: one candle of CandleEntry per slot out of maxCandleSticksNum slots, over a price
 * range taken from the highs and lows of the data, with price and date titles and a crosshair.
 */
public class BaseCandleStickChart extends GridChart {
	/**
	 * Raw list; onDraw and setOHLCData cast every element to CandleEntry, so any other element
	 * type throws ClassCastException.
	 */
	private List ohlcData;
	private int maxCandleSticksNum = 30;
	private float maxPrice;
	private float minPrice;
	/** 4 small, 5 big (touch and MA labels). */
	private int chartMode;
	private int intervalType;
	private int positiveStickBorderColor = Color.RED;
	private int positiveStickFillColor = Color.RED;
	private int negativeStickBorderColor = Color.GREEN;
	private int negativeStickFillColor = Color.GREEN;

	public BaseCandleStickChart(Context context) {
		super(context);
	}

	public BaseCandleStickChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaseCandleStickChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** Also sets the price range to the lowest low and highest high of the data. */
	public void setOHLCData(List ohlcData) {
		this.ohlcData = ohlcData;
		// On null or empty input the previous price range stays as it was. Any range set by
		// setMaxPrice or setMinPrice before this call is overwritten when the data is not empty.
		if (ohlcData == null || ohlcData.isEmpty()) return;
		maxPrice = ((CandleEntry) ohlcData.get(0)).getHigh();
		minPrice = ((CandleEntry) ohlcData.get(0)).getLow();
		for (Object o : ohlcData) {
			maxPrice = Math.max(maxPrice, ((CandleEntry) o).getHigh());
			minPrice = Math.min(minPrice, ((CandleEntry) o).getLow());
		}
	}

	public List getOHLCData() {
		return ohlcData;
	}

	public void setMaxCandleSticksNum(int maxCandleSticksNum) {
		this.maxCandleSticksNum = maxCandleSticksNum;
	}

	public int getMaxCandleSticksNum() {
		return maxCandleSticksNum;
	}

	public void setMaxPrice(float maxPrice) {
		this.maxPrice = maxPrice;
	}

	public float getMaxPrice() {
		return maxPrice;
	}

	public void setMinPrice(float minPrice) {
		this.minPrice = minPrice;
	}

	public float getMinPrice() {
		return minPrice;
	}

	public void setChartMode(int chartMode) {
		this.chartMode = chartMode;
	}

	public boolean isModeEnabled(int mode) {
		return chartMode == mode;
	}

	/** The callers pass 3 for day, week and month alike; nothing is drawn differently by it. */
	public void setIntervalType(int intervalType) {
		this.intervalType = intervalType;
	}

	public void setPositiveStickBorderColor(int color) {
		this.positiveStickBorderColor = color;
	}

	public void setPositiveStickFillColor(int color) {
		this.positiveStickFillColor = color;
	}

	public void setNegativeStickBorderColor(int color) {
		this.negativeStickBorderColor = color;
	}

	public void setNegativeStickFillColor(int color) {
		this.negativeStickFillColor = color;
	}

	/** Redraws the chart after its data or crosshair changed. */
	public void notifyChartChanged(View chart) {
		// Requests a redraw of the given view, not necessarily this one; postInvalidate may also
		// be called off the UI thread.
		chart.postInvalidate();
	}

	private float slotWidth() {
		// With a plot 300 px wide and 30 slots, each candle gets 10 px, however many candles there
		// are.
		return plotWidth() / maxCandleSticksNum;
	}

	/** Index (as a String) into getOHLCData() of the candle under x, clamped to the data. */
	public String getTouchedIndex(float x) {
		// The cast truncates toward zero and the result is then clamped. With a 10 px slot, x =
		// axisMarginLeft + 25 gives 2, and a touch right of the last candle gives the last index.
		// For a null or empty list the result is "0".
		int index = (int) ((x - axisMarginLeft) / slotWidth());
		int last = ohlcData == null ? 0 : ohlcData.size() - 1;
		return String.valueOf(Math.max(0, Math.min(index, last)));
	}

	private float priceToY(float price) {
		return valueToY(price, minPrice, maxPrice);
	}

	@Override
	protected void onDraw(Canvas c) {
		super.onDraw(c);
		drawGrid(c, latitudeNum, longitudeNum);
		// The grid is drawn even when there is nothing to plot. The max > min check keeps valueToY
		// from dividing by zero.
		if (ohlcData == null || ohlcData.isEmpty() || maxCandleSticksNum <= 0 || maxPrice <= minPrice) return;
		List<String> yTitles = new ArrayList<String>();
		for (int i = 0; i <= latitudeNum; i++) {
			// latitudeNum + 1 labels, one per grid line from the bottom up. With a range of 10 to
			// 12 and latitudeNum 4 the labels are 10.00, 10.50, 11.00, 11.50, 12.00.
			yTitles.add(String.format("%.2f", minPrice + (maxPrice - minPrice) * i / latitudeNum));
		}
		drawYTitles(c, yTitles);
		List<String> xTitles = new ArrayList<String>();
		for (int i = 0; i <= longitudeNum; i++) {
			// Integer division spreads the picks over the data and the clamp keeps the last one in
			// range. With 30 candles and longitudeNum 3 the indices are 0, 10, 20 and 29 (30
			// clamped).
			int index = Math.min(ohlcData.size() * i / longitudeNum, ohlcData.size() - 1);
			int d = ((CandleEntry) ohlcData.get(index)).getDate();
			xTitles.add(String.format("%d-%02d-%02d", d / 10000, d / 100 % 100, d % 100));
		}
		drawXTitles(c, xTitles);

		float step = slotWidth();
		for (int i = 0; i < ohlcData.size(); i++) {
			CandleEntry e = (CandleEntry) ohlcData.get(i);
			float left = axisMarginLeft + i * step;
			// The minus 1 leaves a 1 px gap between neighbouring candles, and the centre is the
			// middle of the painted width.
			float right = left + step - 1;
			float center = left + (step - 1) / 2;
			boolean up = e.getClose() >= e.getOpen();
			Paint border = paint(up ? positiveStickBorderColor : negativeStickBorderColor, lineWidth);
			// The wick runs from high to low. It is drawn while the border paint still has its
			// default fill style, which drawLine does not use.
			c.drawLine(center, priceToY(e.getHigh()), center, priceToY(e.getLow()), border);
			float top = priceToY(Math.max(e.getOpen(), e.getClose()));
			float bottom = priceToY(Math.min(e.getOpen(), e.getClose()));
			Paint fill = paint(up ? positiveStickFillColor : negativeStickFillColor, lineWidth);
			// When open equals close, top and bottom match, so the body is forced to at least 1 px
			// tall and stays visible.
			c.drawRect(left, top, right, Math.max(bottom, top + 1), fill);
			// The style is changed only after the wick and fill have been drawn. The same Paint
			// then outlines the body without filling it again.
			border.setStyle(Paint.Style.STROKE);
			c.drawRect(left, top, right, Math.max(bottom, top + 1), border);
		}
		if (clickPostX > 0) {
			// The crosshair is snapped to the centre of the touched candle, using the same formula
			// as the candle loop.
			drawCross(c, axisMarginLeft + Integer.parseInt(getTouchedIndex(clickPostX)) * step + (step - 1) / 2);
		}
	}
}

/*
 * Plain holder of one period's prices, volume and date, filled through its setters;
 * BaseCandleStickChart reads the highs and lows to set its price range, compares open with close
 * to choose a candle's colour and body, and splits the date into year, month and day.
 */
package com.belnonex.charts.model;

/**
 * One candle: open, high, low and close prices, volume, and the day as yyyyMMdd.
 */
public class CandleEntry {
	private float open;
	private float high;
	private float low;
	private float close;
	private float volume;
	/**
	 * Kept as one int, so the chart gets year as date / 10000, month as date / 100 % 100 and day
	 * as date % 100.
	 */
	private int date;
	public float getOpen() {
		return open;
	}
	public void setOpen(float open) {
		this.open = open;
	}
	public float getHigh() {
		return high;
	}
	public void setHigh(float high) {
		this.high = high;
	}
	public float getLow() {
		return low;
	}
	public void setLow(float low) {
		this.low = low;
	}
	public float getClose() {
		return close;
	}
	public void setClose(float close) {
		this.close = close;
	}
	public void setVolume(float volume) {
		this.volume = volume;
	}
	public int getDate() {
		return date;
	}
	public void setDate(int date) {
		this.date = date;
	}
}

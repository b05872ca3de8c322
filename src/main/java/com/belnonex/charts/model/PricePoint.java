package com.belnonex.charts.model;

public class PricePoint {
	private double price;
	private double value;
	private int state;
	/**
	 * Stays -1 until setColor is called, and -1 draws the stick in the chart's fill colour.
	 */
	private int color = -1;
	
	public int getColor() {
		return color;
	}
	public void setValue(double value) {
		this.value = value;
	}
	public void setColor(int color) {
		this.color = color;
	}
	public double getValue() {
		return value;
	}
	public void setPrice(double price) {
		this.price = price;
	}
	public void setState(int state) {
		this.state = state;
	}
	public double getPrice() {
		return price;
	}
	public int getState() {
		return this.state;
	}
}

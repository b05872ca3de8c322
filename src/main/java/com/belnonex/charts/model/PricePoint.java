package com.belnonex.charts.model;

public class PricePoint {
	private double price;
	private double value;
	private int state;
	/**
	 * Stays -1 until setIndex is called, so -1 means no position has been assigned yet.
	 */
	private int index = -1;
	
	public int getIndex() {
		return index;
	}
	public void setValue(double value) {
		this.value = value;
	}
	public void setIndex(int index) {
		this.index = index;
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

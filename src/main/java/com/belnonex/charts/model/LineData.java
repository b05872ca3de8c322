package com.belnonex.charts.model;

import java.util.List;

/**
 * One named, coloured series drawn by the chart; its values are Float entries, and non-positive
 * ones are left as gaps.
 */
public class LineData {
	private int fillColor;
	private String name;
	private List values;
	private int color;
	private boolean visible = true;
	public int getFillColor() {
		return fillColor;
	}
	public void setFillColor(int fillColor) {
		this.fillColor = fillColor;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setValues(List values) {
		this.values = values;
	}
	public List getValues() {
		return values;
	}
	public void setColor(int color) {
		this.color = color;
	}
	public int getColor() {
		return color;
	}
	public boolean isVisible() {
		return visible;
	}
	
}

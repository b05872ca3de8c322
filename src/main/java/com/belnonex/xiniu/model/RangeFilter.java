/*
 * Numeric range with float bounds and step, plus integer count bounds.
 */
package com.belnonex.xiniu.model;

public class RangeFilter {
	public float minValue;
	public float maxValue;
	public float step;
	public int type;
	public int minCount;
	public int maxCount;
}

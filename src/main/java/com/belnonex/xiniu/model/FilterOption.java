/*
 * Score bounds and sort order all start at -1, not 0.
 */
package com.belnonex.xiniu.model;

public class FilterOption {
	public float minScore = -1;
	public float maxScore = -1;
	public int sortOrder = -1;
	public String label;
}

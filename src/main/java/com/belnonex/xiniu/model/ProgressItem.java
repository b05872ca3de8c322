/*
 * Plain holder for a step id, a note and an int progress value.
 */
package com.belnonex.xiniu.model;

public class ProgressItem {
	public int stepId;
	public String note;
	public int progress;
}

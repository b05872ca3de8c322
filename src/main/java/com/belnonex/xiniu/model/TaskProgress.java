/*
 * Progress record combining done and total counts, timestamps, priority and deal fields.
 */
package com.belnonex.xiniu.model;

public class TaskProgress {
	public String label;
	public long timestamp;
	public int priority;
	public int weight;
	public int done;
	public int total;
	/**
	 * createTime and timestamp are both longs.
	 */
	public long createTime;
	public int dealId;
	public String name;
	public int stockCode;
	public int surplusDays;
	public int tranMode;
}

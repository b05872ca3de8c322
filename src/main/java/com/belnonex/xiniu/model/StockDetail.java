package com.belnonex.xiniu.model;

import java.util.List;

public class StockDetail {
	public String bidGroup;
	public String offerGroup;
	public String dataTime;
	public String marketValue;
	public int businessAmount;
	public int followCount;
	public int tranMode;
	public int isFollowing;
	public int dealId;
	public float highPx;
	public float lastPx;
	public float lowPx;
	public float openPx;
	public float peRate;
	public float preclosePx;
	public float pxChange;
	public float pxChangeRate;
	public float turnoverRatio;
	/**
	 * The time-share points: label, two prices and a volume each.
	 */
	public List<FilterOption> trend;
}

package com.belnonex.xiniu.model;

import java.util.List;
import java.util.Map;

public class DealDetail {
	public int dealId;
	public int stockCode;
	public String name;
	public String broker;
	public String category;
	public String totalAmount;
	public String totalNum;
	public String price;
	public int tranMode;
	public int investType;
	public String investProgress;
	public int follow;
	public String updateTime;
	public String createTime;
	/**
	 * Rows of the deal's detail table, each a map with "key" and "value".
	 */
	public List<Map<String, String>> detail;
	/**
	 * Days left to invest; DealsDetailsActivity shows it.
	 */
	public String surplusDays;
}

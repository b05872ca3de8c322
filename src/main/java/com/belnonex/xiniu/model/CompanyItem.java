package com.belnonex.xiniu.model;

public class CompanyItem {
	public int dealId;
	public int stockCode;
	public String name;
	public String broker;
	public String category;
	public String intro;
	public String totalAmount;
	public String updateTime;
	public int tranMode;
}

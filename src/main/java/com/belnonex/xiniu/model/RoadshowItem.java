package com.belnonex.xiniu.model;

public class RoadshowItem {
	public int id;
	public int baseCount;
	public int date;
	public int dealId;
	public int isEffect;
	public int signupCount;
	public int signupStatus;
	public int status;
	public int stockCode;
	public String adminCode;
	public String attach;
	public String dateStr;
	public String desc;
	public String name;
	public String pdfUrl;
	public String qrCodeUrl;
	public String weixinPublicCode;
}

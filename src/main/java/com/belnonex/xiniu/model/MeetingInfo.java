package com.belnonex.xiniu.model;

/**
 * rating is a float; the other numbers default to 0.
 */
public class MeetingInfo {
	public int meetingId;
	public String subject;
	public String time;
	public String place;
	public String host;
	public float rating;
	public int type;
	public String desc;
}

/*
 * Serializable meeting record with a float rating and an int type code.
 */
package com.belnonex.xiniu.model;

import java.io.Serializable;

public class MeetingInfo implements Serializable {
	public int meetingId;
	public String subject;
	public String time;
	public String place;
	public String host;
	public float rating;
	public int type;
	public String desc;
}

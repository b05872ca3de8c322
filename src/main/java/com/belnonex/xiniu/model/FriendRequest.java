package com.belnonex.xiniu.model;

public class FriendRequest {
	public int id;
	public int isRead;
	public int targetId;
	/**
	 * Unix seconds.
	 */
	public long time;
	public String badOpt;
	public String goodOpt;
	public String info;
	public String targetName;
}

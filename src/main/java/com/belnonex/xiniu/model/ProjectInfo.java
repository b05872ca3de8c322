/*
 * Project record whose getBidInfo and getTaskInfo each create a new child object linked to this
 * project; those children are not added to the bids or tasks lists.
 */
package com.belnonex.xiniu.model;

import java.util.List;

public class ProjectInfo {
	public int id;
	public int type;
	public int status;
	public int priority;
	public String title;
	public String description;
	/**
	 * The untyped bids, tasks and attachments lists stay null until assigned.
	 */
	public List bids;
	public List tasks;
	public String address;
	public String contact;
	public String remark;
	public List attachments;

	public ProjectBidInfo getBidInfo() {
		return new ProjectBidInfo(this);
	}

	public ProjectTaskInfo getTaskInfo() {
		return new ProjectTaskInfo(this);
	}

}

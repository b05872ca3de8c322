/*
 * Task record bound to the ProjectInfo that getTaskInfo created it from.
 */
package com.belnonex.xiniu.model;

public class ProjectTaskInfo {
	public int taskId;
	public String taskName;
	public int taskStatus;
	final ProjectInfo owner;

	public ProjectTaskInfo(ProjectInfo owner) {
		this.owner = owner;
	}
}

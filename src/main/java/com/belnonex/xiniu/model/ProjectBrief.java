/*
 * Plain summary of a project: ids, title, owner, location, size and stage.
 */
package com.belnonex.xiniu.model;

public class ProjectBrief {
	public int projectId;
	public int type;
	public String title;
	public String owner;
	public String location;
	public int size;
	public int stage;
}

/*
 * Document record; getDetail builds a new ProjectDocDetail that points back here.
 */
package com.belnonex.xiniu.model;

public class ProjectDoc {
	public String title;
	public String content;
	public int status;
	public ProjectDocDetail detail;
	public int count;
	public String type;
	public String date;

	/**
	 * Creates a new object on each call; the detail field is never touched.
	 */
	public ProjectDocDetail getDetail() {
		return new ProjectDocDetail(this);
	}
}

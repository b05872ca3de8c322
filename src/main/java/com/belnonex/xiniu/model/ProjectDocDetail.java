/*
 * Document detail bound at construction to the ProjectDoc that created it.
 */
package com.belnonex.xiniu.model;

public class ProjectDocDetail {
	final ProjectDoc doc;
	public int docId;
	public String updated;
	public String author;
	public int count;
	public String totalAmount;
	public String pe;

	public ProjectDocDetail(ProjectDoc doc) {
		this.doc = doc;
	}
}

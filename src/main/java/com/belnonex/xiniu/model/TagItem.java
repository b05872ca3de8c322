/*
 * Plain name and value pair carrying an integer count.
 */
package com.belnonex.xiniu.model;

public class TagItem {
	public String name;
	public String value;
	public int count;
}

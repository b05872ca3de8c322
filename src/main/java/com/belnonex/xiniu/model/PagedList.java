/*
 * Minimal page of results: untyped items plus the total count.
 */
package com.belnonex.xiniu.model;

import java.util.List;

public class PagedList {
	public int total;
	public List items;
}

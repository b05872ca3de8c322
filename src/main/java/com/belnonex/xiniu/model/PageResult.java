/*
 * Paged result holding the item list and its total, index, size and page count.
 */
package com.belnonex.xiniu.model;

import java.util.List;

public class PageResult {
	public int total;
	public List items;
	public int pageIndex;
	public int pageSize;
	public int pageCount;
}

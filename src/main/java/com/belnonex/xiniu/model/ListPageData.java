/*
 * Paging request or result: start offset, limit, keyword and record list.
 */
package com.belnonex.xiniu.model;

import java.util.List;

public class ListPageData {
	public int start;
	public int limit;
	public String keyword;
	public List records;
}

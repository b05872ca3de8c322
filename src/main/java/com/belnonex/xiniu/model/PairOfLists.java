/*
 * Generic pair of lists with separate types; both start null.
 */
package com.belnonex.xiniu.model;

import java.util.List;

public class PairOfLists<L, R> {
	public List<L> left;
	public List<R> right;
}

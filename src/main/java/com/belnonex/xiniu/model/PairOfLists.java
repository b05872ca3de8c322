package com.belnonex.xiniu.model;

import java.util.List;

public class PairOfLists {
	/**
	 * Both lists start null until assigned.
	 */
	public List left;
	public List right;
}

package com.belnonex.xiniu.model;

public class TripleName {
	/**
	 * Plain holder; all three names start null.
	 */
	public String first;
	public String second;
	public String third;
}

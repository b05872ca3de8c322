/*
 * Untyped primary and secondary lists; both start null until set.
 */
package com.belnonex.xiniu.model;

import java.util.List;

public class PairedLists {
	public List primaryList;
	public List secondaryList;
}

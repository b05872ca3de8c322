/*
 * Three untyped lists of items; each one stays null until assigned.
 */
package com.belnonex.xiniu.model;

import java.util.List;

public class ListBundle {
	public List all;
	public List recent;
	public List favorite;
}

package com.belnonex.xiniu.model;

import java.util.List;

public class CategoryBundle {
	public String name;
	/**
	 * items starts null until assigned.
	 */
	public List items;
}

/*
 * Two untyped lists that start empty, never null, on construction.
 */
package com.belnonex.xiniu.model;

import java.util.ArrayList;
import java.util.List;

public class CategoryLists {
	public List categories = new ArrayList();
	public ArrayList tags = new ArrayList();
}

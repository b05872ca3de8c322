/*
 * Serializable pairing of a name with an untyped list of items.
 */
package com.belnonex.xiniu.model;

import java.io.Serializable;
import java.util.List;

public class CategoryBundle implements Serializable {
	public String name;
	public List items;
}

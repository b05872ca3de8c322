/*
 * Tree-style node whose children list starts empty, with its own level.
 */
package com.belnonex.xiniu.model;

import java.util.ArrayList;
import java.util.List;

public class GroupNode {
	public String title;
	public List children = new ArrayList();
	public int level;
}

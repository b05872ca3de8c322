/*
 * Named group of replies; the replies list starts empty, never null.
 */
package com.belnonex.xiniu.model;

import java.util.ArrayList;
import java.util.List;

public class ReplyGroup {
	public String groupName;
	public int groupId;
	public List replies = new ArrayList();
}

/*
 * Serializable per-target counter whose history is kept as one string.
 */
package com.belnonex.xiniu.model;

import java.io.Serializable;

public class ContactStatus implements Serializable {

	/**
	 * Fixed so that serialized forms keep matching while fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	public int target_id;
	public String target_name;
	public int count;
	public String desc;
	public String historys;

}

/*
 * Serializable user record with a fixed serialVersionUID, so stored forms stay readable while
 * fields stay compatible.
 */
package com.belnonex.xiniu.model;

import java.io.Serializable;

public class UserProfile implements Serializable {

	private static final long serialVersionUID = -2367285148187312872L;

	public int id;
	public int ib_type;
	public int ab_id;
	public String moblie;
	/**
	 * Starts as an empty string rather than null; isFriend likewise starts at 0.
	 */
	public String investor_status = "";
	public String user_name;
	public String ib_name;
	public String ib_type_str;
	public String ib_post;
	public String desc;
	public int is_upload_avatar;
	public int status;
	public int isFriend = 0;

}

/*
 * Serializable chat message whose toString returns its serialized bytes, URL-encoded.
 */
package com.belnonex.xiniu.model;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.URLEncoder;
import java.util.List;

public class ChatMessage implements Serializable {

	private static final long serialVersionUID = 1L;

	public int id;
	public int send_user_id;
	public String send_user_name;
	public int type;
	public String message;
	public int create_time;
	public List actions;
	/**
	 * Each call creates a new MessageTarget that points back at this message.
	 */
	public MessageTarget getDetail() {
		return new MessageTarget(this);
	}

	/**
	 * Java-serializes this object, reads the bytes as ISO-8859-1 (one char per byte) and
	 * URL-encodes that text as UTF-8; any exception yields an empty string.
	 */
	public String toString() {
		String tmp;
		try {
			ByteArrayOutputStream byOut = new ByteArrayOutputStream();
			ObjectOutputStream oOut = new ObjectOutputStream(byOut);
			oOut.writeObject(this);
			tmp = URLEncoder
					.encode(byOut.toString("ISO-8859-1"), "UTF-8");
			oOut.close();
			byOut.close();
		} catch (Exception e) {
			tmp = "";
		}
		return tmp;
	}
}

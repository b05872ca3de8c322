/*
 * Serializable link target; serializing it also writes its owning ChatMessage.
 */
package com.belnonex.xiniu.model;

import java.io.Serializable;

public class MessageTarget implements Serializable {
	/**
	 * Set only by the constructor, which ChatMessage.getDetail calls.
	 */
	final ChatMessage message;
	public String url;
	public String name;

	public MessageTarget(ChatMessage message) {
		this.message = message;
	}
}

package com.belnonex.xiniu.model;

public class MessageTarget {
	/**
	 * Back-reference to the message, fixed at construction.
	 */
	final ChatMessage message;
	public String url;
	public String name;

	public MessageTarget(ChatMessage message) {
		this.message = message;
	}
}

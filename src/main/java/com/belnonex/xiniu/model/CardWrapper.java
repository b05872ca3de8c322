/*
 * Wrapper whose getDetail builds a new CardDetail bound to it.
 */
package com.belnonex.xiniu.model;

public class CardWrapper {
	public CardDetail detail;

	/**
	 * Returns a fresh CardDetail on every call, not the detail field.
	 */
	public CardDetail getDetail() {
		return new CardDetail(this);
	}
}

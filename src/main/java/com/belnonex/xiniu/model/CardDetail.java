/*
 * Plain holder for card figures, tied to the CardWrapper passed at construction.
 */
package com.belnonex.xiniu.model;

public class CardDetail {
	/**
	 * Set once in the constructor; the amount fields below are kept as strings.
	 */
	final CardWrapper owner;
	public int id;
	public String name;
	public String title;
	public String email;
	public String phone;
	public int userId;
	public String totalAmount;
	public String withdrawAmount;
	public String alreadyWithdrawAmount;
	public String updated;

	public CardDetail(CardWrapper owner) {
		this.owner = owner;
	}
}

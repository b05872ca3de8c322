/*
 * Plain holder for one contact's name, phone number and email address.
 */
package com.belnonex.xiniu.model;

public class ContactPerson {
	public String name;
	public String phone;
	public String email;
}

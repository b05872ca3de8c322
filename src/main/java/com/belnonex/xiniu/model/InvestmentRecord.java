/*
 * Plain holder for an investment's id, name, amount, ratio and share.
 */
package com.belnonex.xiniu.model;

public class InvestmentRecord {
	public int id;
	public String name;
	public float amount;
	public float ratio;
	public float share;
}

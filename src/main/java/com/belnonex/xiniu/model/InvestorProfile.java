/*
 * Plain holder for an investor's level, enabled flag, amounts and rate.
 */
package com.belnonex.xiniu.model;

public class InvestorProfile {
	public int id;
	public int level;
	public String name;
	public boolean enabled;
	public float amount;
	public float rate;
	public float totalAmount;
}

/*
 * Plain holder for one company's code, name, rank, pinyin and checked flag.
 */
package com.belnonex.xiniu.model;

public class CompanyEntry {
	public String code;
	public String name;
	public int id;
	public int rank;
	public String pinyin;
	public boolean checked;
}

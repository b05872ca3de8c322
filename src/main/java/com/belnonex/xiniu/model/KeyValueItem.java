/*
 * Item whose toString renders the key and value as a quoted pair.
 */
package com.belnonex.xiniu.model;

public class KeyValueItem {
	public String key;
	public String value;
	public String label;
	public String id;
	public boolean selected;
	public boolean visible;
	public boolean required;

	/**
	 * Example: key "a", value "b" gives "a":"b"; a null key prints as null.
	 */
	public String toString() {
		return "\"" + key + "\":\"" + value + "\"";
	}
}

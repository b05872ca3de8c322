/*
 * Plain holder for one file's path, name and last-modified time.
 */
package com.belnonex.xiniu.model;

public class FileRecord {
	public String path;
	public String name;
	public long lastModified;
}

/*
 * Plain holder for a download's URL, file name, size and progress.
 */
package com.belnonex.xiniu.model;

public class DownloadRecord {
	public String url;
	public String fileName;
	public long size;
	public int progress;
}

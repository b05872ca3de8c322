/*
 * Plain data holder for one article's id, title, summary text and view count.
 */
package com.belnonex.xiniu.model;

public class ArticleSummary {
	public int articleId;
	public String title;
	public String summary;
	public int viewCount;
}

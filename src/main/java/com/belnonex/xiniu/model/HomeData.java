/*
 * Home screen payload held in memory by PrefsManager through getHomeData and setHomeData.
 */
package com.belnonex.xiniu.model;

import java.util.ArrayList;
import java.util.List;

public class HomeData {

	/**
	 * Every list here and the statistics object start non-null and empty.
	 */
	public List banners = new ArrayList();

	public int totalCount;

	public String title;
	public Statistics statistics = new Statistics();
	public List news = new ArrayList();
	public List hotProjects = new ArrayList();
	public List recommendations = new ArrayList();
	public List menus = new ArrayList();

}

/*
 * Named map point with float latitude and longitude and a zoom level.
 */
package com.belnonex.xiniu.model;

public class LocationPoint {
	public String name;
	public float latitude;
	public float longitude;
	public int zoom;
}

/*
 * PrefsManager stores only oneDegree and twoDegree; count is never persisted.
 */
package com.belnonex.xiniu.model;

/**
 * 一度二度人脉实体
 */
public class DegreeCount {
	public int oneDegree;
	public int twoDegree;
	public int count;
}

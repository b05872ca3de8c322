/*
 * Serializable holder for three string parts: first, second and third.
 */
package com.belnonex.xiniu.model;

import java.io.Serializable;

public class TripleName implements Serializable {
	public String first;
	public String second;
	public String third;
}

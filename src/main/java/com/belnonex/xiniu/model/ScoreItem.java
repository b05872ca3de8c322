/*
 * Scored entry with its label, score, maximum, average, rank and weight.
 */
package com.belnonex.xiniu.model;

public class ScoreItem {
	public String label;
	public float score;
	public float maxScore;
	public float average;
	public int rank;
	public float weight;
}

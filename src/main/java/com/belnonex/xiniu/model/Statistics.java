/*
 * Serializable counters; HomeData gives each new instance one that starts zeroed.
 */
package com.belnonex.xiniu.model;

import java.io.Serializable;

public class Statistics implements Serializable {

	public int today_num;
	/**
	 * A long, unlike the int counters around it.
	 */
	public long today_time;
	public int total_num;
	public int protocol_to_making;
	public int protocol_num;
	public int making_num;
	public int waiting_num;

}

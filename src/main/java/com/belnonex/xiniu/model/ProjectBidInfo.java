/*
 * Bid record bound to the ProjectInfo that getBidInfo created it from.
 */
package com.belnonex.xiniu.model;

public class ProjectBidInfo {
	public int bidId;
	public String bidDate;
	public String bidStatus;
	final ProjectInfo owner;

	public ProjectBidInfo(ProjectInfo owner) {
		this.owner = owner;
	}
}

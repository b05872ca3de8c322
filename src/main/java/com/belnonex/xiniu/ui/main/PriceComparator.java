package com.belnonex.xiniu.ui.main;

import com.belnonex.xiniu.model.InvestorProfile;

import java.util.Comparator;

/**
 * Orders the watch-list by last price (InvestorProfile.amount): state 1 (↓) highest first, state 2
 * (↑) lowest first.
 */
class PriceComparator implements Comparator<InvestorProfile> {
	private final int state;

	PriceComparator(int state) {
		this.state = state;
	}

	@Override
	public int compare(InvestorProfile a, InvestorProfile b) {
		return state == 1 ? Float.compare(b.amount, a.amount) : Float.compare(a.amount, b.amount);
	}
}

package com.belnonex.xiniu.ui.main;

import com.belnonex.xiniu.model.InvestorProfile;

import java.util.Comparator;

/**
 * Orders the watch-list by change rate (InvestorProfile.rate): state 1 (↓) highest first, state 2
 * (↑) lowest first.
 */
class ChangeRateComparator implements Comparator<InvestorProfile> {
	private final int state;

	ChangeRateComparator(int state) {
		this.state = state;
	}

	@Override
	public int compare(InvestorProfile a, InvestorProfile b) {
		return state == 1 ? Float.compare(b.rate, a.rate) : Float.compare(a.rate, b.rate);
	}
}

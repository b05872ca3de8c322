/*
 * Runnable whose run calls showKlineImage on the KlineChartFragment it was built with.
 */
package com.belnonex.xiniu.ui.option;

class ReloadRunnable implements Runnable {
	final KlineChartFragment owner;

	ReloadRunnable(KlineChartFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.showKlineImage();
	}
}

package com.belnonex.charts.view;

/**
 * Posted by MACandleStickChart on touch-down and removed on release or once the finger moves; if it
 * runs, the press was long, and the following moves show the crosshair instead of dragging.
 */
class LongPressRunnable implements Runnable {
	final MACandleStickChart chart;

	LongPressRunnable(MACandleStickChart chart) {
		this.chart = chart;
	}

	@Override
	public void run() {
		chart.longPressActive = true;
	}
}

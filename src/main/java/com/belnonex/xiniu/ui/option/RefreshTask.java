/*
 * A runnable that makes the host fragment show its chart image when run.
 */
package com.belnonex.xiniu.ui.option;

class RefreshTask implements Runnable {
    final TimeIndexFragment host;

    RefreshTask(TimeIndexFragment host) {
        super();
        this.host = host;
    }

	@Override
	public void run() {
		 host.showChartImage();
	}
}

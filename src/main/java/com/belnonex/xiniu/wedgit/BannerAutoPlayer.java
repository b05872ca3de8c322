package com.belnonex.xiniu.wedgit;

import android.os.Handler;
import android.os.Looper;

/**
 * Moves an ImageIndicatorView on by one page every interval, starting after the first delay.
 * After the last page it goes back to the first when looping, and stops otherwise.
 */
public class BannerAutoPlayer implements Runnable {

	private final ImageIndicatorView indicatorView;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean loop;
	private long firstDelay;
	private long interval;

	public BannerAutoPlayer(ImageIndicatorView indicatorView) {
		this.indicatorView = indicatorView;
	}

	public void setLoop(boolean loop) {
		this.loop = loop;
	}

	public void setInterval(long firstDelay, long interval) {
		this.firstDelay = firstDelay;
		this.interval = interval;
	}

	public void start() {
		handler.postDelayed(this, firstDelay);
	}

	@Override
	public void run() {
		int next = indicatorView.getCurrentIndex() + 1;
		if (next >= indicatorView.getTotalCount()) {
			if (!loop) {
				return;
			}
			next = 0;
		}
		indicatorView.setCurrentItem(next);
		handler.postDelayed(this, interval);
	}
}

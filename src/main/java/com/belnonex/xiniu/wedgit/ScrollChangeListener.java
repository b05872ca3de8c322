package com.belnonex.xiniu.wedgit;

/**
 * Told the vertical scroll position of a page (MyScrollView calls it while it scrolls).
 */
public interface ScrollChangeListener {

	void onScrollChanged(int y);
}

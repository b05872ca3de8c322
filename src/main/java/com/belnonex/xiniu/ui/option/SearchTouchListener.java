/*
 * On any touch it lets resultList take focus and requests it. It then returns false, so the touch
 * still goes on to normal handling.
 */
package com.belnonex.xiniu.ui.option;

import android.view.MotionEvent;
import android.view.View;

class SearchTouchListener implements View.OnTouchListener {
    final SearchActivity activity;

    SearchTouchListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        this.activity.resultList.setFocusable(true);
        this.activity.resultList.setFocusableInTouchMode(true);
        this.activity.resultList.requestFocus();
        return false;
    }
}

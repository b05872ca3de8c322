/*
 * Passes a loaded PageResult of reviews to ReviewOptionin.bindReview when code 2 arrives. Other
 * codes reach only the base Handler's empty handling.
 */
package com.belnonex.xiniu.ui.option;

import android.os.Handler;
import android.os.Message;

import com.belnonex.xiniu.model.PageResult;

class ReviewDataHandler extends Handler {
    final ReviewOptionin activity;

    ReviewDataHandler(ReviewOptionin activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 2:
                PageResult data = (PageResult) msg.obj;
                this.activity.bindReview(data);
                break;
            default:
        }
    }
}

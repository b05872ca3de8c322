/*
 * Removes a deleted comment from the review list when code 0 arrives, then refreshes the adapter.
 */
package com.belnonex.xiniu.ui.option;

import android.os.Handler;
import android.os.Message;

class CommentRemoveHandler extends Handler {
    final ReviewOptionin activity;

    CommentRemoveHandler(ReviewOptionin activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                // msg.obj holds the row index as an Integer. Unboxing it to int makes remove use
                // the index overload, not remove-by-object.
                int index = ((Integer) msg.obj);
                this.activity.review.items.remove(index);
                this.activity.reviewAdapter.notifyDataSetChanged();
                break;
        }
    }
}

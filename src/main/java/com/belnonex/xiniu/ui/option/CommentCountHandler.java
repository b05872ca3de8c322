/*
 * Handles the reply to a posted comment on ReviewOptionin. Code 2 gives the server id to the
 * newest entry; code 3 removes that entry and shows the returned message.
 */
package com.belnonex.xiniu.ui.option;

import android.os.Handler;
import android.os.Message;

import com.belnonex.xiniu.model.CompanyEntry;
import com.belnonex.xiniu.util.Util;

class CommentCountHandler extends Handler {
    final ReviewOptionin activity;

    CommentCountHandler(ReviewOptionin activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 2:
                ((CompanyEntry) this.activity.review.items.get(0)).id = ((Integer) msg.obj).intValue();
                this.activity.reviewAdapter.notifyDataSetChanged();
                break;
            // A failed post drops its local entry, so later comments are not refused.
            case 3:
                this.activity.review.items.remove(0);
                this.activity.reviewAdapter.notifyDataSetChanged();
                Util.showToast(this.activity, (String) msg.obj);
                break;
            default:
        }
    }
}

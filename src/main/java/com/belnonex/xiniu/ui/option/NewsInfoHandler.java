/*
 * Handler for a NewsInfoActivity. Message code 2 carries a ReplyGroup in obj, which is cast and
 * passed to showNews on the Looper this handler was created on. Other codes reach only the base
 * handleMessage, which does nothing.
 */
package com.belnonex.xiniu.ui.option;

import android.os.Handler;
import android.os.Message;

import com.belnonex.xiniu.model.ReplyGroup;

class NewsInfoHandler extends Handler {
    final NewsInfoActivity owner;

    NewsInfoHandler(NewsInfoActivity owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 2:
                ReplyGroup replyGroup = (ReplyGroup) message.obj;
                owner.showNews(replyGroup);
                break;
        }
    }
}

package com.belnonex.xiniu.ui.option;

import android.os.Handler;
import android.os.Message;

import com.belnonex.xiniu.model.PagedList;

class AnnouncementListHandler extends Handler {
    final AnnouncementFragment host;

    AnnouncementListHandler(AnnouncementFragment host) {
        super();
        this.host = host;
    }

	@Override
    public void handleMessage(Message msg) {
        switch (msg.what){
            case 2:
                host.data = (PagedList) msg.obj;
                // A null result still overwrites data but skips building the list, leaving the
                // list view untouched.
                if(host.data != null){
                    host.initAnnouncementList();
                }
                break;
        }
    }
}

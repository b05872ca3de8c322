/*
 * Hands the overview list to OverviewFragment on the main thread. On code 2 it stores the List in
 * data and builds the list view; other codes are ignored.
 */
package com.belnonex.xiniu.ui.option;

import android.os.Handler;
import android.os.Message;

import java.util.List;

class OverviewHandler extends Handler {
    final OverviewFragment fragment;

    OverviewHandler(OverviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 2:
                fragment.data = ((List) message.obj);
                fragment.initOverviewList();
                break;
        }
    }
}

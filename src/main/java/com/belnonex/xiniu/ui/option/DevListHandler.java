/*
 * Receives task results on the handler's thread; for message code 2 it wraps the carried list in a
 * company-development adapter and sets it on the fragment's list view, and ignores other codes.
 */
package com.belnonex.xiniu.ui.option;

import android.os.Handler;
import android.os.Message;

import com.belnonex.xiniu.adapter.CompanyDevAdapter;

import java.util.List;

class DevListHandler extends Handler {
	final DevListFragment fragment;

	DevListHandler(DevListFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what){
        case 2:
            List list=(List) msg.obj;
            CompanyDevAdapter adapter=new CompanyDevAdapter(fragment.getActivity(), list);
            fragment.listView.setAdapter(adapter);
            break;
        }
    }
}

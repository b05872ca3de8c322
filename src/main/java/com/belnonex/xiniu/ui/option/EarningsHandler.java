/*
 * For message code 2, stores the carried bundle of lists in the fragment and then binds them;
 * storing must come first, since binding reads the stored bundle.
 */
package com.belnonex.xiniu.ui.option;

import android.os.Handler;
import android.os.Message;

import com.belnonex.xiniu.model.ListBundle;

class EarningsHandler extends Handler {
	final EarningsFragment fragment;

	EarningsHandler(EarningsFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
    public void handleMessage(Message msg) {
        switch (msg.what){
            case 2:
                fragment.data=(ListBundle) msg.obj;
                fragment.bindProfitLists();
                break;
        }
    }
}

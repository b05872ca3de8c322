/*
 * For message code 2, stores the carried category lists as the activity's option list and then has
 * the activity build its list from them; other codes do nothing.
 */
package com.belnonex.xiniu.ui.option;

import android.os.Handler;
import android.os.Message;

import com.belnonex.xiniu.model.CategoryLists;

class EditOptionDataHandler extends Handler {
	final EditOptionActivity activity;

	EditOptionDataHandler(EditOptionActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                activity.optionList = (CategoryLists) msg.obj;
                activity.initList();
        }
    }
}

package com.belnonex.xiniu.ui.deals;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import java.util.List;

/**
 * 2 delivers the KeyValueItem rows, stored before display because click and share read the field.
 * 3 shows an error dialog that closes the screen, unless the user has already left it.
 */
class InvestorDetailsHandler extends Handler {
	final InverstorDetailsActivity activity;

	InvestorDetailsHandler(InverstorDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			activity.items = (List) msg.obj;
			activity.showItems(activity.items);
			break;
		case 3:
			if (activity.isFinishing()) {
				break;
			}
			new AlertDialog.Builder(activity, android.R.style.Theme_Holo_Light_Panel).setTitle(null)
					.setMessage("出现错误！")
					.setPositiveButton("退出", new InvestorDetailsExitListener(this))
					.show();
			break;
		default:
			break;
		}
	}
}

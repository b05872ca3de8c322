/*
 * Turns PublishListTask messages into screen updates: what 2 passes its list to showProjects, what
 * 3 shows its text as a toast, and any other code is ignored.
 */
package com.belnonex.xiniu.ui.own;

import android.os.Handler;
import android.os.Message;

import com.belnonex.xiniu.util.Util;

import java.util.List;

/**
 * PublishListTask reply: 2 carries the published projects (DownloadRecord), 3 a failure message.
 */
class IssueProjectHandler extends Handler {
	final IssueProjectActivity activity;

	IssueProjectHandler(IssueProjectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			activity.showProjects((List) msg.obj);
			break;
		case 3:
			Util.showToast(activity, (String) msg.obj);
			break;
		}
	}
}

package com.belnonex.xiniu.ui.main;

import android.content.Context;
import android.os.Handler;

import com.belnonex.xiniu.model.UserInfo;
import com.belnonex.xiniu.session.PrefsManager;
import com.belnonex.xiniu.task.AddressBookTask;
import com.belnonex.xiniu.task.LoginThread;
import com.belnonex.xiniu.util.Util;

/**
 * One name for two background jobs, chosen by the screen that starts it. From the IM tab it reads
 * the phone's contacts and uploads them (AddressBookTask, reporting to MatchResultHandler); from the
 * Own tab it checks for a newer version by logging in again with this app's version (LoginThread
 * stores isVerUpdate / verUpdateUrl on the user, reporting to OwnActivityHandler). Both report
 * what 1/2/3 to the given handler.
 */
class LoadDataTask extends Thread {

	private final Context context;
	private final Handler handler;
	private final boolean updateCheck;

	LoadDataTask(IMActivity activity, Handler handler) {
		this(activity, handler, false);
	}

	LoadDataTask(OwnActivity activity, Handler handler) {
		this(activity, handler, true);
	}

	private LoadDataTask(Context context, Handler handler, boolean updateCheck) {
		this.context = context;
		this.handler = handler;
		this.updateCheck = updateCheck;
	}

	final void execute() {
		start();
	}

	@Override
	public void run() {
		if (updateCheck) {
			UserInfo user = PrefsManager.getInstance().getUser();
			new LoginThread(context, handler, user.mobile, 0, user.password, false).run();
		} else {
			new AddressBookTask(context, handler, Util.readContacts(context)).run();
		}
	}
}

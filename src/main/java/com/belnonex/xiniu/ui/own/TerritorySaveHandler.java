package com.belnonex.xiniu.ui.own;

import android.os.Handler;
import android.os.Message;

import com.belnonex.xiniu.session.PrefsManager;
import com.belnonex.xiniu.util.Util;

/**
 * EditUserInfoThread reply when the territory screen saves by itself (type 1): 2 stores the user
 * it has already updated and closes the screen, 3 shows the server's message.
 */
class TerritorySaveHandler extends Handler {
	final TerritoryActivity activity;

	TerritorySaveHandler(TerritoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			activity.progressDialog.dismiss();
			PrefsManager.getInstance().saveUser(activity);
			activity.finish();
			break;
		case 3:
			activity.progressDialog.dismiss();
			Util.showToast(activity, (String) msg.obj);
			break;
		}
	}
}

/*
 * Opens the update link stored on the current user with an ACTION_VIEW intent started from the
 * main tab activity. Unlike the forced-update button, it leaves the app running.
 */
package com.belnonex.xiniu.ui.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.belnonex.xiniu.session.PrefsManager;

class OpenUpdateUrlListener implements DialogInterface.OnClickListener {
	final MainTabHandler mainHandler;

	OpenUpdateUrlListener(MainTabHandler main) {
		this.mainHandler = main;
	}

	public void onClick(DialogInterface dialog, int which) {

		Uri uri = Uri.parse(PrefsManager.getInstance().getUser().verUpdateUrl);
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		mainHandler.activity.startActivity(it);
	}
}

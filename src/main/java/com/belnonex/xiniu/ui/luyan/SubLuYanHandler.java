/*
 * Receives the submission result on the main thread and hides the activity's progress dialog. For
 * what 2 it shows obj as a message whose button finishes the form activity, and for what 3 one
 * whose button just closes the dialog, so the entered data stays.
 */
package com.belnonex.xiniu.ui.luyan;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

class SubLuYanHandler extends Handler {

	final SubLuYanInfoActivity activity;
	
	SubLuYanHandler(SubLuYanInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		
		case 2:
			
			activity.progressDialog.hide();
			new AlertDialog.Builder(activity, android.R.style.Theme_Holo_Light_Panel)
		    .setTitle(null)
		    .setMessage((String) msg.obj)
		    .setPositiveButton("确定", new ConfirmDialogClickListener(this)).show();
			
			break;
			
		case 3:
			
			activity.progressDialog.hide();
			new AlertDialog.Builder(activity, android.R.style.Theme_Holo_Light_Panel)
		    .setTitle(null)
		    .setMessage((String) msg.obj)
		    .setPositiveButton("确定", new EmptyDialogClickListener(this)).show();
			
			break;

		default:
			break;
		}
	}
}

package com.belnonex.xiniu.ui.main;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import java.util.List;

class IMMessageHandler extends Handler {
	final IMActivity activity;

	IMMessageHandler(IMActivity activity) {
		super();
		this.activity = activity;
	}	

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {		
		switch (msg.what) {
		case 2:
			List entries = (List) msg.obj;
			activity.showAddressBook(entries);
			break;

		case 3:
			// Error case: the dialog uses activity.activity as its context, and its only button
			// finishes the IMActivity. A screen the user has left gets no dialog.
			if (activity.isFinishing()) {
				break;
			}
			new AlertDialog.Builder(activity.activity, android.R.style.Theme_Holo_Light_Panel) 
			.setTitle(null)
			.setMessage("出现错误！")
			.setPositiveButton("退出", new ExitDialogClickListener(this))
			.show();
			
			break;
		}
	}	
}

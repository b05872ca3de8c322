/*
 * Sends typed text when the keyboard's send action or an Enter key event fires. It appends the
 * message locally as from the current user, starts the send, then clears the input.
 */
package com.belnonex.xiniu.ui.message;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.belnonex.xiniu.session.PrefsManager;

class SendMessageListener implements OnEditorActionListener{
	
	final MessageInfoActivity activity;

	SendMessageListener(MessageInfoActivity activity){
		this.activity = activity;
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

		boolean handled = false;
		if(actionId == EditorInfo.IME_ACTION_SEND || 
				(event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)){
			// Blank or whitespace-only input is ignored but still reported as handled. The
			// untrimmed text is what gets sent.
			if(!activity.inputEdit.getText().toString().trim().equals(""))
			{

				String txt = activity.inputEdit.getText().toString();
				activity.appendMessage(PrefsManager.getInstance().getUser().userId, txt, 0, null,0);
				activity.sendMessage(activity.targetId,txt);
				activity.inputEdit.setText("");

			}
			handled = true;
		}
		return handled;
	}	

	
}

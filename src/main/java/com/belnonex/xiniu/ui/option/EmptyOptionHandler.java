/*
 * Handler tied to an OptionInActivity; its switch has no cases, so every message it receives is
 * dropped.
 */
package com.belnonex.xiniu.ui.option;

import android.os.Handler;
import android.os.Message;

class EmptyOptionHandler extends Handler {
	final OptionInActivity owner;

	EmptyOptionHandler(OptionInActivity owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {

		}
	}
}

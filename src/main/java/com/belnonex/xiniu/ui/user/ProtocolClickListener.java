/*
 * Opens ProtocolActivity from the fragment's host activity when the registration form's protocol
 * button is tapped.
 */
package com.belnonex.xiniu.ui.user;

import android.view.View;

import com.belnonex.xiniu.util.Util;

class ProtocolClickListener implements View.OnClickListener {

	final RegisterFragment fragment;
	ProtocolClickListener(RegisterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Util.startActivity(fragment.activity, ProtocolActivity.class); 
	}
}

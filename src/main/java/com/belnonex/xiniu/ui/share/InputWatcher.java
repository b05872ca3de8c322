/*
 * Watches the three withdrawal-form inputs and makes the submit button clickable with the bg1
 * background only when all three hold non-blank text after trimming; otherwise the button shows
 * bg2 and cannot be clicked.
 */
package com.belnonex.xiniu.ui.share;

import android.text.Editable;
import android.text.TextWatcher;

import com.belnonex.xiniu.R;

class InputWatcher implements TextWatcher {
	final XncbGetMoneyActivity activity;

	InputWatcher(XncbGetMoneyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable editable) {

		// Every field is read from the activity rather than from the edited text, so the one
		// watcher serves all three inputs.
		String count = this.activity.countInput.getText().toString().trim();
		int countNum = count.length();
		String amount = this.activity.amountInput.getText().toString().trim();
		int amountNum = amount.length();

		String name = this.activity.nameInput.getText().toString().trim();
		int nameNum = name.length();
		if ((amountNum != 0) && (nameNum != 0) && (count.length() != 0)
				&& (countNum > 0)) {
			this.activity.getButton.setBackgroundDrawable(this.activity
					.getResources().getDrawable(
							R.drawable.bg1));
			this.activity.getButton.setClickable(true);
			return;
		}
		this.activity.getButton.setBackgroundDrawable(this.activity
				.getResources().getDrawable(
						R.drawable.bg2));
		this.activity.getButton.setClickable(false);
	}

	public void beforeTextChanged(CharSequence text,
			int start, int count, int after) {
	}

	public void onTextChanged(CharSequence text, int start,
			int before, int count) {
	}
}

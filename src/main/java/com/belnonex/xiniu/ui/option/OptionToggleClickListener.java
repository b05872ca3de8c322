/*
 * Click listener that toggles following of the activity's stock. It starts a follow or unfollow
 * task that reports to chartHandler, and it flips the button text and watchState at once.
 */
package com.belnonex.xiniu.ui.option;

import android.view.View;

import com.belnonex.xiniu.task.FollowTask;
import com.belnonex.xiniu.task.UnfollowStockTask;

class OptionToggleClickListener implements View.OnClickListener {
	final OptionInActivity owner;

	OptionToggleClickListener(OptionInActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		// State 0 means not followed and 1 means followed. Any other value makes the click do
		// nothing. The UI flips without waiting for the task's outcome.
		if (owner.watchState == 0) {
			new FollowTask(owner.context, owner.chartHandler, owner.stockCode).start();
			owner.setWatchButtonText(1);
			owner.watchState = 1;
		} else if (owner.watchState == 1) {
			new UnfollowStockTask(owner.context, owner.chartHandler, owner.stockCode).start();
			owner.setWatchButtonText(0);
			owner.watchState = 0;
		}
	}
}

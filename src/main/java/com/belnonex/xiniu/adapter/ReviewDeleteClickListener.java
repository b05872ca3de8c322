package com.belnonex.xiniu.adapter;

import android.view.View;

import com.belnonex.xiniu.model.CompanyEntry;
import com.belnonex.xiniu.task.DeleteCommentTask;

/**
 * Deletes the comment of the row whose position the button carries as its tag, on the server
 * (DeleteCommentTask) and from the list (message 0 to the adapter's submitHandler).
 */
class ReviewDeleteClickListener implements View.OnClickListener {
	final ReviewAdapter owner;

	ReviewDeleteClickListener(ReviewAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag();
		new DeleteCommentTask(owner.context, owner.submitHandler, ((CompanyEntry) owner.items.get(position)).id).start();
		owner.submitHandler.obtainMessage(0, position).sendToTarget();
	}
}

/*
 * Opens the same detail screen as DealsConceptClickListener, here for a tapped meeting in the
 * deals activity's news list. It sends the fixed type "strategy", the meeting id as id and the
 * meeting subject as title.
 */
package com.belnonex.xiniu.ui.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belnonex.xiniu.model.MeetingInfo;

class DealsStrategyClickListener implements AdapterView.OnItemClickListener {
	final DealsActivity activity;

	DealsStrategyClickListener(DealsActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes dealsInfo.news directly, so the list shown by the view must be
		// that same list.
		int meetingId = ((MeetingInfo) activity.dealsInfo.news.get(position)).meetingId;
		String subject = ((MeetingInfo) activity.dealsInfo.news.get(position)).subject;
		
		Intent intent = new Intent(activity, StrategyChosenInfoActivity.class);
		intent.putExtra("id",meetingId);
		intent.putExtra("type", "strategy");
		intent.putExtra("title", subject);
		activity.startActivity(intent);
	}
}

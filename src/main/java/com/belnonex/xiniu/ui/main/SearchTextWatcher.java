/*
 * Drives IMActivity's search as the user types. Blank text hides the search list and shows the
 * bottom layout. Any other text shows the search list and installs a fresh empty friends list and
 * ImSearchAdapter. It then starts a SearchCompanyTask with the trimmed keyword, and the results
 * return through friendsLoadHandler.
 */
package com.belnonex.xiniu.ui.main;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.belnonex.xiniu.adapter.ImSearchAdapter;
import com.belnonex.xiniu.model.UserProfile;
import com.belnonex.xiniu.task.SearchCompanyTask;

import java.util.ArrayList;

class SearchTextWatcher implements android.text.TextWatcher {
	final IMActivity activity;

	SearchTextWatcher(IMActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {

		String keyword = s.toString().trim();
		// After trim, text made only of spaces counts as blank, so " " hides the search list.
		if (keyword.equals("")) {
			activity.searchListView.setVisibility(View.GONE);
			activity.bottomLayout.setVisibility(View.VISIBLE);
		} else {
			activity.searchListView.setVisibility(View.VISIBLE);
			activity.bottomLayout.setVisibility(View.GONE);
			// A new list and adapter are made for each non-blank change, so rows from an earlier
			// query are gone before the new task starts.
			activity.friends = new ArrayList<UserProfile>();
			activity.friendsAdapter = new ImSearchAdapter(activity.activity,
					activity.friends);
			activity.searchListView.setAdapter(activity.friendsAdapter);

			SearchCompanyTask task = new SearchCompanyTask(activity,
					activity.friendsLoadHandler, keyword);
			task.start();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {

	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

	}
}

/*
 * Handles the button on the last guide page by asking the hosting GuidActivity to move on to
 * login.
 */
package com.belnonex.xiniu;

import android.view.View;

class EntryClickListener implements View.OnClickListener
{
	final GuidPageFragment	fragment;

	EntryClickListener(GuidPageFragment fragment)
	{
		this.fragment = fragment;
	}

	public void onClick(View v)
	{
		// The cast assumes the fragment is hosted by GuidActivity, and any other host would throw
		// ClassCastException.
		GuidActivity activity = (GuidActivity) fragment.getActivity();
		activity.enterLogin();
	}
}

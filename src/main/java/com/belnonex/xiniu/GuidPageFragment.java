/*
 * Builds the last guide page by inflating fragment_entry and wiring its btn_entry to
 * EntryClickListener, which calls the host's enterLogin.
 */
package com.belnonex.xiniu;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class GuidPageFragment extends Fragment
{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Inflating with a null parent means the root's XML layout params are not resolved against
		// container.
		View rootView = inflater.inflate(R.layout.fragment_entry, null);
		rootView.findViewById(R.id.btn_entry).setOnClickListener(new EntryClickListener(this));
		return rootView;
	}
}

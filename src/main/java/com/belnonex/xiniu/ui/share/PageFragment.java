/*
 * Inflates the xncbfragment layout as a pager page and returns it unattached, so the fragment
 * manager adds it to the container.
 */
package com.belnonex.xiniu.ui.share;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belnonex.xiniu.R;

public class PageFragment extends Fragment {

	/**
	 * Fragments need a public no-argument constructor so the framework can re-create them.
	 */
	public PageFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.xncbfragment, container, false);
	}

}

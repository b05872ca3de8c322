package com.belnonex.xiniu.ui.option;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.SimpleExpandableListAdapter;

import com.belnonex.xiniu.R;
import com.belnonex.xiniu.task.AddStocksTask;

public class HistoryDzFragment extends Fragment {
	SimpleExpandableListAdapter adapter;
	Handler handler = new HistoryDzHandler(this);
	private View rootView;
	ExpandableListView listView;

	// The framework recreates the fragment through the empty constructor; the category is kept
	// in the arguments, which it restores.
	public HistoryDzFragment() {
	}

	public HistoryDzFragment(int category) {
		Bundle args = new Bundle();
		args.putInt("category", category);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Built once per fragment instance; later calls return the same view without starting
		// another fetch.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.history_dz, container, false);
			listView = (ExpandableListView) rootView
					.findViewById(R.id.histy_dz_lv);
			// Null removes the default expand indicator from the group rows.
			listView.setGroupIndicator(null);
			// Started only after listView is assigned, because the handler sets its adapter.
			new AddStocksTask(getActivity(), handler, getArguments().getInt("category")).start();
		}
		// A view kept from an earlier call is detached from its old parent first.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}

		return rootView;
	}

}

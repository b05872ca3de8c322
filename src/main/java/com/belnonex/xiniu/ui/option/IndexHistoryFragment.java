package com.belnonex.xiniu.ui.option;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.belnonex.xiniu.R;
import com.belnonex.xiniu.task.MarketBrokerTask;

public class IndexHistoryFragment extends Fragment {
	Handler handler = new IndexHistoryHandler(this);
	private View rootView;
	ListView listView;

	// The framework recreates the fragment through the empty constructor; the category is kept
	// in the arguments, which it restores.
	public IndexHistoryFragment() {
	}

	public IndexHistoryFragment(int category) {
		Bundle args = new Bundle();
		args.putInt("category", category);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated and fetched only once; a recreated view reuses the cached list instead of
		// reloading.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.history_zs, container, false);
				listView = (ListView) rootView.findViewById(R.id.zs_lv);
			// Started after listView is found, because the handler sets its adapter.
			new MarketBrokerTask(getActivity(), handler, getArguments().getInt("category")).start();
		}
		// A view kept from an earlier call is detached from its old parent first.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

}

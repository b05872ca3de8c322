package com.belnonex.xiniu.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belnonex.xiniu.R;
import com.belnonex.xiniu.adapter.StrategyChosenAdapter;
import com.belnonex.xiniu.model.MeetingInfo;

import java.io.Serializable;
import java.util.List;

//展示所有的策略
public class StrategyChosenFragment extends Fragment implements AdapterView.OnItemClickListener {

	private List strategyList;
	private View rootView;

	public StrategyChosenFragment() {
	}

	// The list is kept in the arguments too, so a fragment the framework recreates gets it back.
	public StrategyChosenFragment(List strategyList) {
		this.strategyList = strategyList;
		Bundle args = new Bundle();
		args.putSerializable("strategyList", (Serializable) strategyList);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated once, as in GainianFragment, and detached from an old container before reuse.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.act_strategy_chosen, container, false);
		}
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		strategyList = (List) getArguments().getSerializable("strategyList");
		ListView lv = (ListView) rootView.findViewById(R.id.lv_strategy);
		lv.setAdapter(new StrategyChosenAdapter(getActivity(), strategyList));
		lv.setOnItemClickListener(this);
		return rootView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MeetingInfo strategy = (MeetingInfo) strategyList.get(position);
		Intent intent = new Intent(getActivity(), StrategyChosenInfoActivity.class);
		intent.putExtra("id", strategy.meetingId);
		intent.putExtra("type", "strategy");
		intent.putExtra("title", strategy.subject);
		startActivity(intent);
	}
}

/*
 * Fragment that shows a list of concepts in a ListView through ConceptAdapter. The constructor
 * that takes a list stores it in the argument bundle, so that list must be Serializable.
 * onCreateView reads the list back from the arguments on every call before binding it. The root
 * view is inflated once and reused, and it is detached from any old parent before being returned.
 */
package com.belnonex.xiniu.ui.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.belnonex.xiniu.R;
import com.belnonex.xiniu.adapter.ConceptAdapter;

import java.io.Serializable;
import java.util.List;

//展示所有的概念
public class GainianFragment extends Fragment {

	private List  gainianList;
	private View rootView;
	private FragmentActivity activity;
	
	public GainianFragment(){
	}

	// The list is kept in the arguments too, so a fragment the framework recreates gets it back.
	public GainianFragment(List gainianList){
		this.gainianList = gainianList;
		Bundle args = new Bundle();
		args.putSerializable("gainianList", (Serializable) gainianList);
		setArguments(args);
	}

	/**
	 * The lst parameter is not used; the adapter is built from the gainianList field, which
	 * onCreateView sets just before this call.
	 */
	private void bindListView(List lst){
		// 查找到列表
		ListView lv = (ListView) rootView.findViewById(R.id.lv_gainian);
		// 准备数据
		ConceptAdapter gainianAddapter = new ConceptAdapter(activity, gainianList);
		// 设置适配器
		lv.setAdapter(gainianAddapter);
	}
	
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if(rootView == null){
			rootView = inflater.inflate(R.layout.act_gainain, container, false);
		}
		// A reused rootView may still sit in an earlier container; removing it first keeps the
		// caller from adding a view that already has a parent.
		ViewGroup parent = (ViewGroup)rootView.getParent();
		if(parent != null){
			parent.removeView(rootView);
		}
		activity = getActivity();
		gainianList = (List) getArguments().getSerializable("gainianList");
		bindListView(gainianList);
		
		return rootView;
	}
	
}

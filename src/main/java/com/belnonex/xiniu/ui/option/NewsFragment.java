package com.belnonex.xiniu.ui.option;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belnonex.xiniu.R;
import com.belnonex.xiniu.adapter.AnnouncementAdapter;
import com.belnonex.xiniu.task.NewsListTask;
import com.belnonex.xiniu.util.Util;
import com.belnonex.xiniu.wedgit.NonScrollListView;

import java.util.List;

public class NewsFragment extends Fragment {
	List announcements;
	private View rootView;
	Context context;
	private NonScrollListView announceList;

	Handler handler = new NewsListHandler(this);

	// The framework recreates the fragment through the empty constructor: the values are kept in
	// the arguments, which it restores, and the context is the host's, taken in onCreateView.
	public NewsFragment() {
	}

	public NewsFragment(Context context, int category) {
		this.context = context;
		Bundle args = new Bundle();
		args.putInt("category", category);
		setArguments(args);
	}

	/**
	 * 显示公告列表
	 * @param list
	 */
	void showAnnouncements(List list) {
		announceList = (NonScrollListView) rootView.findViewById(R.id.lv_annou);
		AnnouncementAdapter aa = new AnnouncementAdapter(context, list);
		announceList.setAdapter(aa);
		// The list does not take focus.
		announceList.setFocusable(false);
		announceList.setFocusableInTouchMode(false);
		// Called after setAdapter so the rows exist when the height is sized.
		Util.setListViewHeightToContent(announceList);
		announceList.setOnItemClickListener(new NewsItemClickListener(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// rootView is inflated once and reused. On later calls it is first detached from its old
		// parent, because a view can have only one parent.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.annout_fragment, container, false);
		}
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}

		// A new load starts on every onCreateView, even when the cached view is reused.
		context = getActivity();
		new NewsListTask(context, handler, getArguments().getInt("category")).start();
		return rootView;
	}
}

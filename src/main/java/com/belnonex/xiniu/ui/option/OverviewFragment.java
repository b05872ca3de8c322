/*
 * Fetches overview rows for one request type in the background and shows them in a non-scrolling
 * list. onCreateView starts an OverviewTask with handler. OverviewHandler then stores the returned
 * List in data and calls initOverviewList, which binds it through an OverviewAdapter.
 */
package com.belnonex.xiniu.ui.option;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belnonex.xiniu.R;
import com.belnonex.xiniu.adapter.OverviewAdapter;
import com.belnonex.xiniu.task.OverviewTask;
import com.belnonex.xiniu.util.Util;
import com.belnonex.xiniu.wedgit.NonScrollListView;

import java.util.List;

public class OverviewFragment extends Fragment {

    private View rootView;
    Handler handler = new OverviewHandler(this);
    private Context context;
    private NonScrollListView listView;
    List data;

    // The framework recreates the fragment through the empty constructor: the values are kept in
    // the arguments, which it restores, and the context is the host's, taken in onCreateView.
    public OverviewFragment() {
    }

    public OverviewFragment(Context context, int requestType) {
        this.context = context;
        Bundle args = new Bundle();
        args.putInt("requestType", requestType);
        setArguments(args);
    }

    /**
     * Called from OverviewHandler after data is set. Each call builds a new adapter, so a repeated
     * load replaces the rows instead of adding to them.
     */
    final void initOverviewList() {
        this.listView = ((NonScrollListView) this.rootView.findViewById(R.id.lv_overview));
        OverviewAdapter adapter = new OverviewAdapter(this.context, this.data);
        this.listView.setAdapter(adapter);
        Util.setListViewHeightToContent(this.listView);
        this.listView.setFocusable(false);
        this.listView.setFocusableInTouchMode(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across calls, so a recreated view reuses it instead of
        // inflating again.
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.overview_fragment, container, false);
        }

        // A reused view may still sit in its old container, and a view can have only one parent,
        // so it is removed before being returned.
        ViewGroup parent = (ViewGroup) this.rootView.getParent();
        if (parent != null) {
            parent.removeView(this.rootView);
        }

        // The host activity replaces the constructor's context. A new load starts on every call,
        // so coming back to this page fetches again.
        this.context = getActivity();
        OverviewTask task = new OverviewTask(this.context, this.handler, getArguments().getInt("requestType"));
        task.start();
        return this.rootView;
    }
}

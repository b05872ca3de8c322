/*
 * Fetches an announcement list in the background and binds it to a list view in the inflated
 * layout. Each onCreateView call starts an AnnouncementTask with handler and the requestType and
 * requestCode kept in the arguments. initAnnouncementList reads data, so data must be assigned
 * before it runs.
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
import com.belnonex.xiniu.adapter.NoticeReportAdapter;
import com.belnonex.xiniu.model.PagedList;
import com.belnonex.xiniu.task.AnnouncementTask;
import com.belnonex.xiniu.util.Util;
import com.belnonex.xiniu.wedgit.NonScrollListView;

import java.util.List;

public class AnnouncementFragment extends Fragment {

    private View rootView;
    Handler handler = new AnnouncementListHandler(this);
    Context context;
    private NonScrollListView listView;
    PagedList data;

    // The framework recreates the fragment through the empty constructor: the values are kept in
    // the arguments, which it restores, and the context is the host's, taken in onCreateView.
    public AnnouncementFragment() {
    }

    public AnnouncementFragment(Context context, int requestType, int requestCode) {
        this.context = context;
        Bundle args = new Bundle();
        args.putInt("requestType", requestType);
        args.putInt("requestCode", requestCode);
        setArguments(args);
    }

    /**
     * Reads items from data, so data must already hold a loaded page. The same items list goes to
     * both the adapter and the click listener.
     */
    final void initAnnouncementList() {
        List items = data.items;
        this.listView = ((NonScrollListView) this.rootView.findViewById(R.id.lv_annou));
        NoticeReportAdapter adapter = new NoticeReportAdapter(this.context, items);
        this.listView.setAdapter(adapter);
        Util.setListViewHeightToContent(this.listView);
        this.listView.setFocusable(false);
        this.listView.setFocusableInTouchMode(false);

        this.listView.setOnItemClickListener(new PdfItemClickListener(this, items));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across calls, so a recreated view reuses it instead of
        // inflating again.
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.annout_fragment, container, false);
        }

        // A reused view may still be attached to its old container, and Android allows a view only
        // one parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) this.rootView.getParent();
        if (parent != null) {
            parent.removeView(this.rootView);
        }

        // The host activity replaces any context passed to the constructor. A task is started on
        // every call, even when the view is reused.
        this.context = getActivity();
        AnnouncementTask task = new AnnouncementTask(this.context, this.handler,
                getArguments().getInt("requestType"), getArguments().getInt("requestCode"));
        task.start();
        return this.rootView;
    }
}

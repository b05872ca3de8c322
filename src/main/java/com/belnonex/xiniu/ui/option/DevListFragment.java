package com.belnonex.xiniu.ui.option;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.belnonex.xiniu.R;
import com.belnonex.xiniu.task.CompanyTimelineTask;

public class DevListFragment extends Fragment {
    Handler handler = new DevListHandler(this);
    private View rootView;
    ListView listView;

    // The framework recreates the fragment through the empty constructor; the category is kept
    // in the arguments, which it restores.
    public DevListFragment() {
    }

    public DevListFragment(int category) {
        Bundle args = new Bundle();
        args.putInt("category", category);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and kept, so returning to this fragment reuses the list and
        // does not fetch again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.company_dev, container, false);
            listView = (ListView) rootView.findViewById(R.id.devlistview);
            // Started after listView is assigned, because the handler sets its adapter when
            // results arrive.
            new CompanyTimelineTask(getActivity(),handler, getArguments().getInt("category")).start();
        }
        // A view kept from an earlier call is detached from its old parent first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }
}

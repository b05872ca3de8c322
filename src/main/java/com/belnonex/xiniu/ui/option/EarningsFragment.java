/*
 * Shows a category's earnings as three non-scrolling lists. onCreateView inflates the layout once
 * but starts a finance task on every call. The task's result comes back through EarningsHandler,
 * which stores it in data and calls bindProfitLists. That method puts one adapter on each list.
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
import com.belnonex.xiniu.adapter.EarningAdapter;
import com.belnonex.xiniu.model.ListBundle;
import com.belnonex.xiniu.task.FinanceTask;
import com.belnonex.xiniu.wedgit.NonScrollListView;

import java.util.List;

public class EarningsFragment extends Fragment {
    Handler handler = new EarningsHandler(this);
    private View rootView;
    private Context context;

    // The framework recreates the fragment through the empty constructor: the values are kept in
    // the arguments, which it restores, and the context is the host's, taken in onCreateView.
    public EarningsFragment() {
    }

    public EarningsFragment(Context context,int category) {
        this.context = context;
        Bundle args = new Bundle();
        args.putInt("category", category);
        setArguments(args);
    }

    /**
     * Null until the handler stores the first result, so bindProfitLists must not run before then.
     */
    ListBundle data;

    /**
     * Binds recent to the profit view, favorite to the debt view and all to the cash view, in that
     * order; it needs rootView inflated, data set and the context taken in onCreateView.
     */
    final void bindProfitLists() {
        List recent = data.recent;
        List favorite = data.favorite;
        List all = data.all;
        NonScrollListView lv_profit = (NonScrollListView) rootView.findViewById(R.id.lv_profit);
        NonScrollListView lv_debt = (NonScrollListView) rootView.findViewById(R.id.lv_debt);
        NonScrollListView lv_cash = (NonScrollListView) rootView.findViewById(R.id.lv_cash);
        EarningAdapter adapter1 = new EarningAdapter(this.context, recent);
        EarningAdapter adapter2 = new EarningAdapter(this.context, favorite);
        EarningAdapter adapter3 = new EarningAdapter(this.context, all);

        lv_profit.setAdapter(adapter1);
        lv_debt.setAdapter(adapter2);
        lv_cash.setAdapter(adapter3);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	if(rootView == null){
    		rootView = inflater.inflate(R.layout.earnings_fragment, container, false);
    	}
      ViewGroup parent = (ViewGroup) rootView.getParent();
      if (parent != null) {
          parent.removeView(rootView);
      }
        context = getActivity();
        // Unlike the view, the task is restarted on each call, so every recreation of the view
        // reloads the data.
        new FinanceTask(context,handler, getArguments().getInt("category")).start();
        return rootView;
    }
}

package com.belnonex.xiniu.ui.option;

import android.os.Handler;
import android.os.Message;
import android.widget.SimpleExpandableListAdapter;

import com.belnonex.xiniu.R;

import java.util.List;
import java.util.Map;

class HistoryDzHandler extends Handler {
    final HistoryDzFragment fragment;

	HistoryDzHandler(HistoryDzFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what){
        case 2:
            Map map = (Map) msg.obj;
            // childs.get(i) holds the child rows of titles.get(i), so the two lists must line up
            // group by group.
            List<Map<String, String>> titles = (List<Map<String, String>>) map.get("titles");
            List<List<Map<String, String>>> childs = (List<List<Map<String, String>>>) map.get("childs");

            // Keys map to view ids by position within each pair of arrays, so both arrays of a
            // pair must keep the same length and order. The list's own context is used, since the
            // fragment has no activity once the user has left the screen.
            fragment.adapter = new SimpleExpandableListAdapter(fragment.listView.getContext(),
                    titles,
                    R.layout.item_history_dz_title,
                    new String[]{"last_notice_date","type","price","num","amount"},
                    new int[]{R.id.title,R.id.type,R.id.price,R.id.count,R.id.money},
                    childs,
                    R.layout.item_history_dz_content,
                    new String[]{"issue_object","type","num","amount","deadline"},
                    new int[]{R.id.issue_object,R.id.type,R.id.num,R.id.amount,R.id.deadline});
            fragment.listView.setAdapter(fragment.adapter);
            // Groups can be expanded only after the adapter is set; every group starts open.
            for(int i= 0,len=fragment.adapter.getGroupCount();i<len;i++){
                fragment.listView.expandGroup(i);
            }
            break;
        }
    }
}

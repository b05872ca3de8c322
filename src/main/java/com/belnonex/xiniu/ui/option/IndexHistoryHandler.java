package com.belnonex.xiniu.ui.option;

import android.os.Handler;
import android.os.Message;
import android.widget.SimpleAdapter;

import com.belnonex.xiniu.R;

import java.util.List;
import java.util.Map;

class IndexHistoryHandler extends Handler {
    final IndexHistoryFragment fragment;

	IndexHistoryHandler(IndexHistoryFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what){
        case 2:
            List<Map<String, String>> list=(List<Map<String, String>>) msg.obj;
            // Keys pair with view ids by position; a row map without one of these keys shows empty
            // text in the matching view. The list's own context is used, since the fragment has no
            // activity once the user has left the screen.
            SimpleAdapter adapter = new SimpleAdapter(
                    fragment.listView.getContext(),
                    list,
                    R.layout.item_sz,
                    new String[]{"time","broker_name","num","price"},
                    new int[]{R.id.date,R.id.broker_name,R.id.num,R.id.price}
            );
            fragment.listView.setAdapter(adapter);
            break;
        }
    }
}

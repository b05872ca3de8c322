/*
 * For message code 2, keeps the carried rows on the activity and shows them through a simple
 * adapter; the click listener reads the same rows by position. Other codes are ignored.
 */
package com.belnonex.xiniu.ui.option;

import android.os.Handler;
import android.os.Message;
import android.widget.SimpleAdapter;

import com.belnonex.xiniu.R;

import java.util.List;
import java.util.Map;

class UserTzListHandler extends Handler {
    final UserTzActivity activity;

    UserTzListHandler(UserTzActivity activity) {
        super();
        this.activity = activity;
    }

	@Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what){
        case 2:
            activity.items = (List<Map<String, String>>) msg.obj;
            // Keys pair with view ids by position, so company name, stock code, share count and
            // share rate fill the name, stockcode, num and price views.
            SimpleAdapter adapter =
                    new SimpleAdapter(
                            activity,
                            activity.items,
                            R.layout.item_usertz,
                            new String[]{"company_name","stock_code","share_num","share_rate"},
                            new int[]{R.id.name,R.id.stockcode,R.id.num,R.id.price}
                    );
            activity.listView.setAdapter(adapter);
            break;
        }
    }
}

/*
 * Shows a total amount passed in by the caller and a paged, pull-to-refresh list of records.
 * loadPage starts MoneyRecordTask for the current page, and QbHandler hands each reply to
 * showItems, which builds the adapter on the first reply and later replaces or appends rows. The
 * get-money button opens the withdrawal screen and closes this one.
 */
package com.belnonex.xiniu.ui.share;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belnonex.xiniu.R;
import com.belnonex.xiniu.task.MoneyRecordTask;
import com.belnonex.xiniu.util.Util;

import java.util.List;

public class XncbQbActivity extends Activity implements View.OnClickListener {
	PullToRefreshListView listView;
	private List items;
	private SimpleAdapter adapter;
	int page = 0;
	int pageSize = 50;
	int pageCount = 0;
	Handler loadHandler = new QbHandler(this);

	final void loadPage() {
		new MoneyRecordTask(this, this.loadHandler, this.page, this.pageSize)
				.start();
	}

	final void showItems(List lists) {
		// The first reply's list becomes both items and the adapter's data, so later changes to
		// items show through the adapter; rows put mode, time and money into the item_getmoney
		// views.
		if (adapter == null) {
			this.items = lists;
			adapter = new SimpleAdapter(this, lists, R.layout.item_getmoney,
					new String[] { "mode", "time", "money" }, new int[] {
							R.id.orderid, R.id.time, R.id.money });
			listView.setAdapter(adapter);
			listView.setOnRefreshListener(new QbRefreshListener(this));
			listView.setOnLastItemVisibleListener(new QbLastItemListener(this));
		} else {
			if (this.page == 0) {
				this.items.clear();
				this.items.addAll(lists);
				listView.setAdapter(adapter);
			} else {
				this.items.addAll(lists);
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_qianbao);
		Util.initStatusBar(this);
		findViewById(R.id.act_id_back).setOnClickListener(this);
		listView = (PullToRefreshListView) findViewById(R.id.lv);

		// The value comes from the total that XncbActivity keeps; it is null if that reply had not
		// arrived, and the text view is then left empty.
		String totalAmount = getIntent().getStringExtra("total_amount");
		((TextView) findViewById(R.id.totoal_amount)).setText(totalAmount);

		findViewById(R.id.getMoneyBtn).setOnClickListener(this);
		loadPage();
	}

	public void onClick(View view) {
		switch (view.getId()) {
		default:
			return;
		case R.id.act_id_back:
			finish();
			break;
		case R.id.getMoneyBtn:
			Util.startActivity(this, XncbGetMoneyActivity.class);
			finish();
			break;
		}
	}
}

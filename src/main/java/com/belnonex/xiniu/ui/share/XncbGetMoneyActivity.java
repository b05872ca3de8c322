/*
 * Runs the withdrawal form and a paged, pull-to-refresh list of past withdrawals. loadPage starts
 * WithdrawListTask for the current page, and GetMoneyHandler stores the reply in data, sets
 * pageCount on page 0 and calls showItems. InputWatcher enables the submit button once all three
 * inputs are filled, and a click starts WithdrawTask, whose reply reaches SubmitHandler.
 */
package com.belnonex.xiniu.ui.share;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belnonex.xiniu.R;
import com.belnonex.xiniu.task.WithdrawListTask;
import com.belnonex.xiniu.task.WithdrawTask;
import com.belnonex.xiniu.util.Util;

import java.util.List;
import java.util.Map;

public class XncbGetMoneyActivity extends Activity implements View.OnClickListener {

	PullToRefreshListView listView;
	EditText amountInput;
	EditText nameInput;
	EditText countInput;
	TextView getButton;
	/**
	 * Last reply map from the list task; showItems reads account, user_name and lists from it, so
	 * GetMoneyHandler sets it before calling showItems.
	 */
	Map data;
	/**
	 * Zero-based page index; 0 means a fresh load that replaces the list.
	 */
	int page = 0;
	int pageSize = 50;
	int pageCount = 0;
	private List items;
	private SimpleAdapter adapter;
	Handler loadHandler = new GetMoneyHandler(this);
	TextWatcher inputWatcher = new InputWatcher(this);
	Handler submitHandler = new SubmitHandler(this);

	final void loadPage() {
		new WithdrawListTask(this, loadHandler, this.page, this.pageSize)
				.start();
	}

	public void showItems(List lists) {

		// On the first reply, items and the adapter share the list from that reply, so rows added
		// to items later show up through the adapter.
		if (this.adapter == null) {
			this.items = lists;
			String account = this.data.get("account").toString();
			String user_name = this.data.get("user_name").toString();
			if (account != null && !account.equals("")) {
				amountInput.setText(account);
			}
			if (user_name != null && !user_name.equals("")) {
				nameInput.setText(user_name);
			}
			adapter = new SimpleAdapter(this,
					(List<Map<String, Object>>) this.data.get("lists"),
					R.layout.item_getmoney, new String[] { "id", "created",
							"amount" }, new int[] { R.id.orderid, R.id.time,
							R.id.money });
			this.listView.setAdapter(adapter);
			this.listView.setOnRefreshListener(new GetMoneyRefreshListener(this));
			this.listView.setOnLastItemVisibleListener(new GetMoneyLastItemListener(this));

		} else {
			if (this.page == 0) {
				// A refresh swaps the contents of the shared list in place, then sets the same
				// adapter again.
				this.items.clear();
				this.items.addAll(lists);
				this.listView.setAdapter(this.adapter);
			} else {
				// Later pages append to the shared list, and notifyDataSetChanged redraws it.
				this.items.addAll(lists);
				this.adapter.notifyDataSetChanged();
			}
		}

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.act_id_back:
			finish();
			break;
		case R.id.getBtn:
			// Sends the raw, untrimmed text of all three fields; the watcher only checks that they
			// are non-blank.
			WithdrawTask task = new WithdrawTask(this, this.submitHandler,
					this.amountInput.getText().toString(), this.nameInput
							.getText().toString(), this.countInput.getText()
							.toString());
			task.start();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_xncb_getmoney);
		Util.initStatusBar(this);
		findViewById(R.id.getBtn).setOnClickListener(this);
		amountInput = (EditText) findViewById(R.id.payamount);
		nameInput = (EditText) findViewById(R.id.payName);
		countInput = (EditText) findViewById(R.id.getMoneyCount);
		getButton = (TextView) findViewById(R.id.getBtn);
		listView = (PullToRefreshListView) findViewById(R.id.lv);
		// Starts unclickable until InputWatcher sees all three inputs filled; text that showItems
		// sets in the inputs also triggers the watcher.
		this.getButton.setClickable(false);

		amountInput.addTextChangedListener(inputWatcher);
		nameInput.addTextChangedListener(inputWatcher);
		countInput.addTextChangedListener(inputWatcher);

		findViewById(R.id.act_id_back).setOnClickListener(this);

		loadPage();

	}
}

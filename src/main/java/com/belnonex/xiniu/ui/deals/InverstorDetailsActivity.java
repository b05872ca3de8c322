/*
 * Shows an investor or fund detail list for the type and id passed in the intent, with a share
 * button. onCreate reads type, id and title, starts InvestorTask with dataHandler, and wires the
 * back and share buttons. The share button acts only once items holds at least one entry. It then
 * passes WeiXinDialog a title, the first item's value as the description, and a link built from
 * type and id.
 */
package com.belnonex.xiniu.ui.deals;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belnonex.xiniu.R;
import com.belnonex.xiniu.adapter.InvestorDetailAdapter;
import com.belnonex.xiniu.model.KeyValueItem;
import com.belnonex.xiniu.session.AppConfig;
import com.belnonex.xiniu.task.InvestorTask;
import com.belnonex.xiniu.ui.dialogs.WeiXinDialog;
import com.belnonex.xiniu.util.Util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InverstorDetailsActivity extends Activity implements
		View.OnClickListener {
	/**
	 * 显示内容
	 */
	private ListView listView;
	Context context;
	ProgressDialog progressDialog;

	/**
	 * "0" selects the investor link; any other value selects the fund link when sharing.
	 */
	private String type;
	private String id;

	/**
	 * KeyValueItem rows; sharing uses the first one's value as its description.
	 */
	List items;

	Handler dataHandler = new InvestorDetailsHandler(this);

	/**
	 * Sets a new adapter on each call and sizes the list to the height of all its rows.
	 */
	final void showItems(List items) {
		InvestorDetailAdapter adapter = new InvestorDetailAdapter(this,
				items);
		listView.setAdapter(adapter);
		Util.setListViewHeightToContent(listView);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.act_optionin_back:
			finish();
			break;

		case R.id.sharebtn:
			// 分享
			if (items != null && items.size() > 0) {
				Map extras = new HashMap();
				extras.put("title", "【示例应用】公司分享");
				extras.put("desc", ((KeyValueItem) items.get(0)).value);
				// For example, type "0" and id "12" give AppConfig.investorUrl followed by 12.
				extras.put("url", (type.equals("0") ? AppConfig.investorUrl
						: AppConfig.fundUrl) + id);
				Util.startActivityWithExtras(this, WeiXinDialog.class, extras);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inverstor_details);
		Util.initStatusBar(this);

		this.context = this;
		listView = (ListView) findViewById(R.id.detail_lv);

		listView.setOnItemClickListener(new InvestorDetailsItemClickListener(this));

		// 分类type
		this.type = getIntent().getStringExtra("type");
		this.id = getIntent().getStringExtra("id");
		String title = getIntent().getStringExtra("title");
		((TextView) this.findViewById(R.id.optionin_title_name)).setText(title);

		// 返回
		this.findViewById(R.id.act_optionin_back).setOnClickListener(this);

		// 加载
		new InvestorTask(this, dataHandler, type, id).start();

		// 分享
		this.findViewById(R.id.sharebtn).setOnClickListener(this);

	}

	@Override
	protected void onDestroy() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}
}

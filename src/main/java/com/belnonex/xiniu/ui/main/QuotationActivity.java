/*
 * Shows a list of deals and lets the user share the day's listing statistics. onCreate reads a
 * Statistics object from the "desc" extra and starts NewestCompaniesThread with a
 * QuotationHandler. initViews reads detail.menus, so it must run only after detail has been filled
 * in, which this class does not do itself. The share button builds a title, a description and a
 * URL and opens WeiXinDialog with them.
 */
package com.belnonex.xiniu.ui.main;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.belnonex.xiniu.R;
import com.belnonex.xiniu.adapter.DealsAdapter;
import com.belnonex.xiniu.session.AppConfig;
import com.belnonex.xiniu.model.HomeData;
import com.belnonex.xiniu.model.Statistics;
import com.belnonex.xiniu.task.NewestCompaniesThread;
import com.belnonex.xiniu.ui.dialogs.WeiXinDialog;
import com.belnonex.xiniu.util.Util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuotationActivity extends Activity implements View.OnClickListener {
	QuotationActivity activity;
	/**
	 * Given to NewestCompaniesThread together with this activity.
	 */
	Handler handler = new QuotationHandler(this);
	/**
	 * Protected and assigned outside this class; initViews needs it non-null.
	 */
	protected HomeData detail;
	private Statistics statistics;

	final void initViews() {
		List details = detail.menus;

		RelativeLayout back = (RelativeLayout) findViewById(R.id.act_quotation_back);
		ListView lv = (ListView) findViewById(R.id.act_quotation_lv);
		DealsAdapter adapter = new DealsAdapter(this, details);
		lv.setAdapter(adapter);
		back.setOnClickListener(this);
		// The click listener gets the same list as the adapter, so a clicked position indexes the
		// same entry that its row shows.
		lv.setOnItemClickListener(new QuotationItemClickListener(this, details));
		findViewById(R.id.shareBtn).setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_quotation);
		Util.initStatusBar(this);
		activity = this;
		// The share action reads this object's fields, so it must be present in the launching
		// intent under "desc".
		statistics = (Statistics) getIntent().getSerializableExtra("desc");
		NewestCompaniesThread thread = new NewestCompaniesThread(activity,
				handler);
		thread.start();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.act_quotation_back:
			finish();
			break;
		case R.id.shareBtn:
			Map<String, String> extras = new HashMap<String, String>();
			extras.put("title", "今日挂牌统计-示例财经");
			// Stat pairs are separated by two spaces, with a newline after every second one, which
			// gives three lines of two counts each.
			extras.put("desc", "总挂牌数:" + statistics.total_num + "  协议转让:"
					+ statistics.protocol_num + "\n做市转让:"
					+ statistics.making_num + "  今日挂牌:"
					+ statistics.today_num + "\n当日协转市:"
					+ statistics.protocol_to_making + "  审报及挂牌:"
					+ statistics.waiting_num + "\n");
			extras.put("url", AppConfig.newestStatUrl);
			Util.startActivityWithExtras(this, WeiXinDialog.class, extras);
			break;
		}
	}
}

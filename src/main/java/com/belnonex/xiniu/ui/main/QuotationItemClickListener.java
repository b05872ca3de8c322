package com.belnonex.xiniu.ui.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belnonex.xiniu.model.CompanyItem;
import com.belnonex.xiniu.ui.option.OptionInActivity;

import java.util.List;

class QuotationItemClickListener implements AdapterView.OnItemClickListener {
	final QuotationActivity activity;
	final List items;

	QuotationItemClickListener(QuotationActivity activity, List items) {
		super();
		this.activity = activity;
		this.items = items;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CompanyItem item = (CompanyItem) items.get(position);
		Intent intent = new Intent();
		intent.setClass(activity, OptionInActivity.class);
		intent.putExtra("stockcode", "" + item.stockCode);
		intent.putExtra("name", item.name);
		activity.startActivity(intent);
	}
}

package com.belnonex.xiniu.ui.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belnonex.xiniu.model.TagItem;
import com.belnonex.xiniu.ui.deals.PdfShowActivity;

import java.util.List;

/**
 * A notice row opens its document (TagItem.value is the download address, name the title).
 */
class CompanyDocumentItemClickListener implements AdapterView.OnItemClickListener {
	final CompanyDocumentActivity activity;
	final List items;

	CompanyDocumentItemClickListener(CompanyDocumentActivity activity, List items) {
		super();
		this.activity = activity;
		this.items = items;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
		TagItem item = (TagItem) items.get(index);
		Intent intent = new Intent();
		intent.setClass(activity, PdfShowActivity.class);
		intent.putExtra("doc_url", item.value);
		intent.putExtra("title", item.name);
		activity.startActivity(intent);
	}
}

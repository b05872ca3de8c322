/*
 * Item-click listener for the NewsFragment list that opens NewsInfoActivity for the tapped
 * article, passing its articleId as "newsid" and its title as "title".
 */
package com.belnonex.xiniu.ui.option;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belnonex.xiniu.model.ArticleSummary;

class NewsItemClickListener implements AdapterView.OnItemClickListener {
	final NewsFragment owner;

	NewsItemClickListener(NewsFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView adapterView, View view, int i, long l) {
		// Position i indexes owner.announcements directly, so list row i must be element i of that
		// list. Header rows in the list would shift the lookup.
		String title = ((ArticleSummary) owner.announcements.get(i)).title;

		Intent intent = new Intent();
		intent.setClass(owner.context, NewsInfoActivity.class);
		intent.putExtra("newsid", ((ArticleSummary) owner.announcements.get(i)).articleId);
		intent.putExtra("title", title);
		owner.startActivity(intent);
	}
}

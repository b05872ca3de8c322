/*
 * Opens the concept detail screen when a row of the deals activity's hotProjects list is tapped.
 * The row's numeric id, the fixed type "gainian" and the row's title go with it as extras.
 */
package com.belnonex.xiniu.ui.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belnonex.xiniu.model.TripleName;

class DealsConceptClickListener implements AdapterView.OnItemClickListener {
	final DealsActivity activity;

	DealsConceptClickListener(DealsActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		TripleName cpt = (TripleName) activity.dealsInfo.hotProjects.get(position);
		// first must hold a decimal integer; any other text makes parseInt throw, and the tap then
		// opens nothing.
		int gainianID = Integer.parseInt(cpt.first);

		// 跳转到概念详细列表页
		Intent intent = new Intent(activity, StrategyChosenInfoActivity.class);
		intent.putExtra("id", gainianID);
		intent.putExtra("type", "gainian");
		intent.putExtra("title", cpt.second);
		activity.startActivity(intent);
	}
}

/*
 * Opens the detail screen for a stock tapped inside one concept group's grid. The grid position
 * indexes into the same concept.items list that StockGridAdapter draws from.
 */
package com.belnonex.xiniu.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belnonex.xiniu.model.CategoryBundle;
import com.belnonex.xiniu.model.TripleName;
import com.belnonex.xiniu.ui.main.StrategyChosenInfoActivity;

class ConceptItemClickListener implements AdapterView.OnItemClickListener {
	final ConceptAdapter owner;
	final CategoryBundle concept;

	ConceptItemClickListener(ConceptAdapter owner, CategoryBundle concept) {
		this.owner = owner;
		this.concept =  concept;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long rowId) {
		//获取点击的子项
		TripleName listitem = (TripleName) concept.items.get(position);
		//获取子项id
		int id = Integer.parseInt(listitem.first);
		//activity跳转
        Intent intent = new Intent(owner.context, StrategyChosenInfoActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", "gainian");
        intent.putExtra("title", listitem.second);
        owner.context.startActivity(intent);
       
	}

}

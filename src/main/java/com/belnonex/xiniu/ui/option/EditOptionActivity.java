/*
 * Edits a list of InvestorProfile entries. CompanyOptionTask runs with this activity's handler,
 * and initList binds optionList.tags to a drag-sortable list. Selecting an item sets its enabled
 * flag and keeps it in selectedItems, which drives the delete button's count. Deleting removes the
 * selected items from tags and sends their ids, and leaving by back sends every id in the current
 * order.
 */
package com.belnonex.xiniu.ui.option;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.belnonex.xiniu.R;
import com.belnonex.xiniu.adapter.EditOptionAdapter;
import com.belnonex.xiniu.model.CategoryLists;
import com.belnonex.xiniu.model.InvestorProfile;
import com.belnonex.xiniu.task.CompanyOptionTask;
import com.belnonex.xiniu.task.FollowUpdateThread;
import com.belnonex.xiniu.util.Util;
import com.mobeta.android.dslv.DragSortListView;

import java.util.ArrayList;
import java.util.List;

public class EditOptionActivity extends Activity implements OnClickListener{

	Handler handler = new EditOptionDataHandler(this);
	CategoryLists optionList;
	DragSortListView listView;
	EditOptionAdapter adapter;
	
	private List selectedItems;
	private boolean allSelected;
	private TextView selectAllButton;
	private TextView deleteButton;
	
	/**
	 * optionList must be set before this runs. The adapter is given optionList.tags, so later
	 * edits to tags show after notifyDataSetChanged.
	 */
	final void initList(){
		CategoryLists list = optionList;
		listView = (DragSortListView)findViewById(R.id.act_option_lv);
		adapter = new EditOptionAdapter(this, list.tags);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OptionItemClickListener(this,list));
		listView.setDropListener(new OptionDragListener(this));
		
	}
	
	public void deleteSelected(){
		
		// Ids are joined with commas and the trailing comma is cut, so ids 3 and 7 give "3,7". An
		// empty selection gives an empty string.
		String ids = "";
		for(int i=0;i<selectedItems.size();i++){
			InvestorProfile t = (InvestorProfile)selectedItems.get(i);
			ids += t.id+",";
		}
		
		if(ids.endsWith(","))
			ids = ids.substring(0,ids.length()-1);
		
		// The selection is cleared before the thread starts. Deleting passes 1, while saveOrder
		// passes 0.
		selectedItems.clear();
		FollowUpdateThread t = new FollowUpdateThread(this, null, ids, 1);
		t.start();
	}
	
	/**
	 * Removes the entry by equality and reinserts it at index 0.
	 */
	public void moveToTop(InvestorProfile investor){
		optionList.tags.remove(investor);
		optionList.tags.add(0,investor);
		adapter.notifyDataSetChanged();
	}
	
	public void saveOrder(){
		String ids = "";
		
		// Ids follow the current order of tags, so drags and moves to top are included.
		for(int i=0;i<optionList.tags.size();i++){
			InvestorProfile t = (InvestorProfile)optionList.tags.get(i);
			ids+= t.id+",";
		}
		
		if(ids.endsWith(","))
			ids = ids.substring(0,ids.length()-1);
		
		FollowUpdateThread t = new FollowUpdateThread(this, null, ids, 0);
		t.start();
	}
	
	public void selectItem(InvestorProfile investor){
		
		investor.enabled = true;
		// enabled is set even when the item is already selected, but the list and the label change
		// only for a new item.
		if(!selectedItems.contains(investor)){
			selectedItems.add(investor);
			deleteButton.setText("删除("+selectedItems.size()+")");
		}
	}
	
	public void toggleSelectAll(){
		
		// This runs before onClick flips allSelected, so the flag still holds the state from
		// before this tap.
		if(allSelected){
			//unselect all
			for(int i=0;i<optionList.tags.size();i++){
				InvestorProfile p = (InvestorProfile)optionList.tags.get(i);
				p.enabled = false;
			}
			adapter.notifyDataSetChanged();
			selectedItems.clear();
			deleteButton.setText("删除");
			
		}else{
			//select all
			for(int i=0;i<optionList.tags.size();i++){
				InvestorProfile p = (InvestorProfile)optionList.tags.get(i);
				p.enabled = true;
			}
			adapter.notifyDataSetChanged();
			selectedItems.clear();
			selectedItems.addAll(optionList.tags);
			deleteButton.setText("删除("+selectedItems.size()+")");
		}
	}
	
	public void deselectItem(InvestorProfile investor){
		investor.enabled = false;
		selectedItems.remove(investor);
		
		if(selectedItems.size()>0)
			deleteButton.setText("删除("+selectedItems.size()+")");
		else
			deleteButton.setText("删除");
	}

	@Override
	public void onClick(View v) {


		switch(v.getId()){
		case R.id.option_edit_back:
			// The order is sent before finishing, so leaving by back saves the arrangement.
			saveOrder();
			finish();
			break;
		case R.id.edit_selectall:
			
			toggleSelectAll();
			allSelected = !allSelected?true:false;
			selectAllButton.setText(allSelected?"反选":"全选");
			
			break;
		case R.id.edit_del:
			
			// Tags are removed while selectedItems still holds them. deleteSelected reads the same
			// list for ids and then clears it, so it must come after this loop.
			for(int i=0;i<selectedItems.size();i++){
				optionList.tags.remove(selectedItems.get(i));
			}
			
			adapter.notifyDataSetChanged();
			
			deleteSelected();
			// The selection is empty now, so both buttons go back to their starting state.
			deleteButton.setText("删除");
			allSelected = false;
			selectAllButton.setText("全选");
			
			break;
		}
		
	
	
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_editoption);
		
		Util.initStatusBar(this);
		selectAllButton = (TextView)findViewById(R.id.edit_selectall);
		deleteButton = (TextView)findViewById(R.id.edit_del);
		selectAllButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		findViewById(R.id.option_edit_back).setOnClickListener(this);
		selectedItems = new ArrayList();
		
		CompanyOptionTask task = new CompanyOptionTask(this, handler);
		task.start();
	}
	
}

/*
 * Shows deal records split across four tabs, with per-tab statistics and a paged, pull-to-refresh
 * list. onCreate starts DealStatsTask. DzrzDataHandler stores the per-tab ProjectDoc list in
 * details, selects tab 0, resets paging and requests the first page. DealListTask replies go to
 * DzrzListHandler, which replaces items on page 0 and appends to them on later pages. Tab changes,
 * pull-to-refresh and reaching the list end all share pageIndex, pageSize, pageCount and
 * selectedIndex, so resetPaging must run before loadPage whenever the tab changes.
 */
package com.belnonex.xiniu.ui.deals;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belnonex.xiniu.R;
import com.belnonex.xiniu.adapter.DealRecordAdapter;
import com.belnonex.xiniu.model.ProjectDoc;
import com.belnonex.xiniu.task.DealListTask;
import com.belnonex.xiniu.task.DealStatsTask;
import com.belnonex.xiniu.util.Util;

import java.util.ArrayList;
import java.util.List;

public class DzrzActivity extends Activity{
    PullToRefreshListView listView;
    DealRecordAdapter adapter;
    /**
     * Rows loaded so far across all pages; DzrzItemClickListener indexes into it by list position.
     */
    List items;
    
    /**
     * pageIndex is zero-based; resetPaging derives pageCount from the selected tab's record count.
     */
    int pageIndex = 0;
    int pageSize = 50;
    int pageCount = 0;
    
    // 四个tab
	private RadioGroup tabGroup;
	// 指示线
	ImageView tabLine0, tabLine1, tabLine2, tabLine3;
	TextView actionNumView, dzgmView, avgView;
	/**
	 * One ProjectDoc per tab, in tab order. It is null until the stats reply arrives, and until
	 * then the tab and refresh listeners load nothing.
	 */
	List details;
	/**
	 * Index into details for the tab being shown, from 0 to 3.
	 */
	int selectedIndex;
	
	// 任务Handler
	Handler dataHandler = new DzrzDataHandler(this);
	// 列表Handler
	Handler listHandler = new DzrzListHandler(this);
	
	/**
	 * Takes the tab's count as its record count. Below 50 one page of that size holds everything and
	 * pageCount stays 0. Otherwise pages hold 50 rows and pageCount is their number rounded up,
	 * e.g. 120 gives 3. Needs details loaded.
	 */
	final void resetPaging(){
		pageIndex = 0;
		int recordCount = ((ProjectDoc)details.get(selectedIndex)).count;
		if(recordCount < 50){
			this.pageCount = 0;
			this.pageSize = recordCount;
		}else{
			this.pageSize = 50;
			this.pageCount = recordCount % 50 == 0? recordCount / 50 : recordCount / 50 + 1;
		}
	}
	
	/**
	 * Greys all four indicator lines, then marks the given one blue, so exactly one tab is
	 * highlighted.
	 */
	final void highlightTab(ImageView tab){
		this.tabLine0.setBackgroundResource(R.drawable.option_gray_line);
		this.tabLine1.setBackgroundResource(R.drawable.option_gray_line);
		this.tabLine2.setBackgroundResource(R.drawable.option_gray_line);
		this.tabLine3.setBackgroundResource(R.drawable.option_gray_line);
		tab.setBackgroundResource(R.drawable.option_blue_line);
	}
	
	/**
	 * Requests page pageIndex of size pageSize for the selected tab's type. It needs details
	 * loaded and resetPaging already run for that tab.
	 */
	final void loadPage(){
		// 启动任务
    	new DealListTask(this, listHandler, pageIndex, pageSize, ((ProjectDoc)details.get(selectedIndex)).type).start();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dzrz);
		Util.initStatusBar(this);
		
		this.actionNumView = (TextView) findViewById(R.id.action_num);
		this.dzgmView = (TextView) findViewById(R.id.dzgm);
		this.avgView = (TextView) findViewById(R.id.avg);
		
		// tabs
        tabGroup = (RadioGroup) findViewById(R.id.companyhistoryRds);
        tabGroup.setOnCheckedChangeListener(new DzrzCompanyTabListener(this));
        
        // init
        findViewById(R.id.act_vip_back).setOnClickListener(new DzrzBackClickListener(this));

        listView = (PullToRefreshListView) findViewById(R.id.dzrz_list);
        
        listView.setOnItemClickListener(new DzrzItemClickListener(this));
        listView.setOnRefreshListener(new DzrzRefreshListener(this));
        
        listView.setOnLastItemVisibleListener(new DzrzLoadMoreListener(this));
        
        this.tabLine0 = (ImageView) this.findViewById(R.id.line0);
        this.tabLine1 = (ImageView) this.findViewById(R.id.line1);
        this.tabLine2 = (ImageView) this.findViewById(R.id.line2);
        this.tabLine3 = (ImageView) this.findViewById(R.id.line3);
        
        // The adapter is attached to the list only when page 0 arrives, in DzrzListHandler.
        adapter = new DealRecordAdapter(this);
        items = new ArrayList();
        // 启动任务
    	new DealStatsTask(this, dataHandler).start();
	}
}

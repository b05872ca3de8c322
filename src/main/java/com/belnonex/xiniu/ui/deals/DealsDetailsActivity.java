/*
 * Loads one deal's details on a background task and fills the screen when the result arrives
 * through dataHandler. onCreate shows a progress dialog and starts DealDetailTask only for a
 * positive id. DealsDetailsHandler then stores the result in dealDetail, calls showDetails and
 * hides the dialog. onClick depends on that order: the invest and follow buttons are wired only
 * inside showDetails, so dealDetail is set before they can be pressed. Following is toggled
 * locally as soon as the follow or unfollow task starts, without waiting for its reply.
 */
package com.belnonex.xiniu.ui.deals;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.belnonex.xiniu.R;
import com.belnonex.xiniu.model.DealDetail;
import com.belnonex.xiniu.task.DealDetailTask;
import com.belnonex.xiniu.task.FollowTask;
import com.belnonex.xiniu.task.InvestTask;
import com.belnonex.xiniu.task.UnfollowStockTask;
import com.belnonex.xiniu.util.Util;

/**
 * Shows one deal loaded by deal id and lets the user invest in it or toggle following it.
 */
public class DealsDetailsActivity extends Activity implements View.OnClickListener {
    /**
     * Found in showDetails, so updateFollowButton can only run after showDetails has run.
     */
    private TextView followButton;
    /**
     * Set by DealsDetailsHandler before showDetails runs; onClick flips its follow value between 0
     * and 1.
     */
    protected DealDetail dealDetail;
    /**
	 * 显示内容
	 */
    private ListView detailList;
    /**
     * Same object as this, set in onCreate; the tasks and DealsDetailsToastHandler read it.
     */
    Context context;
	/**
	 * Created only when there is a deal id to load; otherwise it stays null, which onDestroy
	 * checks for.
	 */
	ProgressDialog progressDialog;
	
	/**
	 * Each handler holds this activity. dataHandler receives the loaded deal, and toastHandler
	 * receives the invest reply text.
	 */
	Handler dataHandler = new DealsDetailsHandler(this);
	Handler dismissHandler = new DealsDetailsLoadingHandler(this);
	Handler toastHandler = new DealsDetailsToastHandler(this);
	
	/**
	 * Only follow 1 counts as followed; any other value shows the follow label.
	 */
	private void updateFollowButton(){
        // 关注状态
        if (dealDetail.follow == 1) {
            followButton.setText("- 取消关注");
        } else {
            followButton.setText("+ 关注项目");
        }
	}
    /**
     * Fills the header, the transaction-mode badge and the key/value list from details, then wires
     * the three buttons. The listeners are attached here rather than in onCreate, so onClick never
     * runs before dealDetail is set.
     */
    final void showDetails(DealDetail details) {
        followButton = (TextView) findViewById(R.id.details_project_FollowInvestment);
        TextView financing_amount = (TextView) findViewById(R.id.details_financing_amount);
        TextView investment_amount = (TextView) findViewById(R.id.details_investment_amount);
        TextView surplus_days = (TextView) findViewById(R.id.details_surplus_days);
        financing_amount.setText(details.totalAmount);
        investment_amount.setText(details.totalNum+"股");
        surplus_days.setText(details.surplusDays);

        TextView title_names = (TextView) findViewById(R.id.optionin_title_name);
        TextView title_code = (TextView) findViewById(R.id.optionin_title_stack_code);
        title_names.setText(details.name);
        // Appending an empty string turns the code into a string, so setText takes it as text.
        title_code.setText(details.stockCode+"");

        TextView tranType = (TextView) findViewById(R.id.optionin_tran_mode);
        
        // 状态
        if (details.tranMode == 1) {
        	tranType.setText("协");
        	tranType.setBackgroundColor(Color.parseColor("#d1e3fd"));
        	tranType.setTextColor(getResources().getColor(R.color.blue));
        } else if (details.tranMode == 2) {
        	tranType.setText("市");
        	tranType.setBackgroundColor(Color.parseColor("#faa014"));
        	tranType.setTextColor(getResources().getColor(R.color.white));
        }
        
        this.findViewById(R.id.act_optionin_back).setOnClickListener(this);
        this.findViewById(R.id.details_project_LeadInvestment).setOnClickListener(this);
        this.findViewById(R.id.details_project_FollowInvestment).setOnClickListener(this);
        // Runs after followButton is looked up above, because it writes to that view.
        updateFollowButton();
        //显示主体内容，一层HashMap
        SimpleAdapter adapter = new SimpleAdapter(this, 
        		details.detail,
	        R.layout.deals_detail_item,
	        new String[] {"key", "value"},
	        new int[] {R.id.key, R.id.value});
        // Each map in details.detail supplies its "key" and "value" entries to the two TextViews
        // of one row.
        detailList.setAdapter(adapter);
        Util.setListViewHeightToContent(detailList);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.act_optionin_back:
			finish();
			break;

		case R.id.details_project_LeadInvestment:
			// Invests in this deal, with the three trailing arguments passed as 0, 0 and null; the
			// reply reaches toastHandler and is shown as a toast.
			new InvestTask(context, toastHandler, dealDetail.dealId, 0, 0, null).start();
			break;
			
		case R.id.details_project_FollowInvestment:
            // Only the states 0 and 1 toggle. The local flag flips right away, so the label
            // changes before the follow task finishes.
            if(dealDetail.follow == 0){
				new FollowTask(context, null, dealDetail.stockCode).start();
				dealDetail.follow = 1;
			}else if(dealDetail.follow == 1){
				new UnfollowStockTask(context, null, dealDetail.stockCode).start();
				dealDetail.follow = 0;
			}
            updateFollowButton();
			break;
			
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_deals_details);
		Util.initStatusBar(this);
		this.context = this;
		
		detailList = (ListView) findViewById(R.id.detail_lv);
		//获取股票代码
		int dealId = getIntent().getIntExtra("stockcode", 0);
		
		if(dealId > 0){
			// 显示loading框
			progressDialog = new ProgressDialog(this, android.R.style.Theme_Holo_Light_Panel);
			progressDialog.show();
			// 开启加载任务
			new DealDetailTask(this, dataHandler, dealId).start();
		}
	}


	@Override
	protected void onDestroy() {
		// Dismissing here keeps the dialog from outliving the window it was shown on.
		if(progressDialog != null){
			progressDialog.dismiss();
		}
		super.onDestroy();
	}
	

	
	
}

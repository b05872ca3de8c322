/*
 * Shows how many people are bullish and bearish on a stock, as counts and a progress bar, above a
 * list of comments. The intent supplies the code, name and trade mode as strings. A
 * FetchCommentsThread reports through listHandler, and bindReview stores the result as review. The
 * kanhao and kankong buttons then change the counts locally. Leaving through the back button gives
 * the current choice to a WatchCompanyTask.
 */
package com.belnonex.xiniu.ui.option;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belnonex.xiniu.R;
import com.belnonex.xiniu.adapter.ReviewAdapter;
import com.belnonex.xiniu.model.PageResult;
import com.belnonex.xiniu.task.FetchCommentsThread;
import com.belnonex.xiniu.task.WatchCompanyTask;
import com.belnonex.xiniu.util.Util;

import java.util.Locale;

public class ReviewOptionin extends Activity implements View.OnClickListener{

	ReviewAdapter reviewAdapter;
	
	private ProgressBar progressBar;
	private ListView messageList;
	private TextView kanhaoCountText;
	private TextView kankongCountText;
	
	private ImageView kanhaoIcon;
	private ImageView kankongIcon;

	EditText chatInput;
	
	private TextView selectInfoText;
	/**
	 * The user's vote: 0 none, 1 kankong, 2 kanhao, the same codes bindReview reads from
	 * PageResult.pageCount.
	 */
	private int myChoice = 0;
	
	/**
	 * The fields are used in a non-obvious way: total holds the kanhao count, pageSize the kankong
	 * count and pageCount the user's current choice.
	 */
	PageResult review;
	
	int stockCode;
	
	Handler reviewHandler = new CommentCountHandler(this);
	Handler listHandler = new ReviewDataHandler(this);
	Handler submitHandler = new CommentRemoveHandler(this);
	
	/**
	 * The bar shows the kanhao share, rounded to two decimals and then scaled to 0 to 100. For
	 * example, 3 kanhao and 1 kankong give 3/4, which formats as "0.75" and sets the bar to 75;
	 * with no votes it sits at 50. Locale.ROOT keeps the decimal point a '.', so Float.parseFloat
	 * can read the text back.
	 */
	private void updateProgress() {
		int kanhaoCount =  review.total;
		int kankongCount =  review.pageSize;
		int total = kanhaoCount + kankongCount;
		float percent = 50.0f;
		if(total != 0){
			String formatString = String.format(Locale.ROOT, "%.2f", 1.0f * kanhaoCount/ total);
			percent =  Float.parseFloat(formatString) * 100;
		}
		progressBar.setProgress((int)percent);
	}
	
	final void bindReview(PageResult data){
		review = data;
		myChoice = review.pageCount;
		kanhaoCountText.setText("" + data.total);
		kankongCountText.setText("" + data.pageSize);
		updateProgress();
		// Choices other than 0, 1 or 2 leave selectInfoText as it was.
		switch (data.pageCount) {
		case 0:
			selectInfoText.setVisibility(View.GONE);
			break;
		case 1:
			selectInfoText.setText("您已经选择了看空");
			selectInfoText.setVisibility(View.VISIBLE);
			break;
		case 2:
			selectInfoText.setText("您已经选择了看好");
			selectInfoText.setVisibility(View.VISIBLE);
			break;
		}
		// A new adapter is built on every bind, and the comment list is given submitHandler.
		reviewAdapter = new ReviewAdapter(ReviewOptionin.this,data.items,submitHandler);
		messageList.setAdapter(reviewAdapter);
	}
	
		
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.act_optionin_back:
			// The task is started before finish with whatever myChoice holds at that moment, so
			// votes cast or cleared here are passed on when leaving. No handler is passed.
			Thread t = new WatchCompanyTask(this, null, stockCode, this.myChoice);
			t.start();
			finish();
			break;
		case R.id.kankongBtn:
			// Tapping the chosen side again clears it. While the other side is chosen, this tap
			// does nothing, because only myChoice 0 can switch; nor does it before the counts load.
			if (review == null)
				break;
			if (myChoice ==1) {
				myChoice = 0;
				kanhaoIcon.setImageDrawable(getResources().getDrawable(R.drawable.kanhao));
				selectInfoText.setVisibility(View.GONE);
				review.pageSize -= 1;
				kankongCountText.setText("" + review.pageSize);
			} else if (myChoice == 0){
				myChoice = 1;
				kankongIcon.setImageDrawable(getResources().getDrawable(R.drawable.kankong));
				kanhaoIcon.setImageDrawable(getResources().getDrawable(R.drawable.disablekanhao));
				selectInfoText.setText("您已经选择了看空");
				selectInfoText.setVisibility(View.VISIBLE);
				review.pageSize += 1;
				kankongCountText.setText("" + review.pageSize);
			}
			updateProgress();
			break;
		case R.id.kanhaoBtn:
			// Mirrors the kankong case, using choice 2 and review.total.
			if (review == null)
				break;
			if (myChoice ==2) {
				myChoice = 0;
				kankongIcon.setImageDrawable(getResources().getDrawable(R.drawable.kankong));
				selectInfoText.setVisibility(View.GONE);
				review.total -= 1;
				kanhaoCountText.setText("" + review.total);
			} else if (myChoice == 0){
				myChoice = 2;
				kanhaoIcon.setImageDrawable(getResources().getDrawable(R.drawable.kanhao));
				kankongIcon.setImageDrawable(getResources().getDrawable(R.drawable.disablekankong));
				selectInfoText.setText("您已经选择了看好");
				selectInfoText.setVisibility(View.VISIBLE);
				review.total += 1;
				kanhaoCountText.setText("" + review.total);
			}
			updateProgress();
			break;
			default:
				break;
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_review);
		Util.initStatusBar(this);
		Intent intent = getIntent();
		// Both "stockcode" and "staue" must be integer strings; a missing or non-numeric value
		// makes parseInt throw here.
		int stockCode = Integer.parseInt(intent.getStringExtra("stockcode"));
		String stockName = getIntent().getStringExtra("stockName");
		int state = Integer.parseInt(getIntent().getStringExtra("staue"));
		
		TextView stockNameText = (TextView) findViewById(R.id.optionin_title_name);
		TextView stockCodeText = (TextView) findViewById(R.id.optionin_title_stack_code);
		TextView tranMode = (TextView) findViewById(R.id.optionin_tran_mode);
		
		if(state==1){
			tranMode.setText("协");
			tranMode.setBackgroundColor(Color.parseColor("#d1e3fd"));
			tranMode.setTextColor(getResources().getColor(R.color.blue));
		}else if(state==2){
			tranMode.setText("市");
			tranMode.setBackgroundColor(Color.parseColor("#faa014"));
			tranMode.setTextColor(getResources().getColor(R.color.white));
		}
		stockNameText.setText(stockName);
		stockCodeText.setText(stockCode + "");
		// The local stockCode hides the field until this copy; onClick's WatchCompanyTask reads
		// the field.
		this.stockCode = stockCode;
		kanhaoIcon = (ImageView) findViewById(R.id.kanhaoBtn);
		kanhaoCountText = (TextView) findViewById(R.id.kanhaoCount);
		kankongIcon = (ImageView) findViewById(R.id.kankongBtn);
		kankongCountText = (TextView) findViewById(R.id.kankongCount);
		selectInfoText = (TextView) findViewById(R.id.selectinfoTxt);
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		selectInfoText.setVisibility(View.GONE);
		messageList = (ListView) findViewById(R.id.msglist);
		
		kanhaoIcon.setOnClickListener(this);
		kankongIcon.setOnClickListener(this);
		findViewById(R.id.act_optionin_back).setOnClickListener(this);
		
		// Comments are requested as soon as the views are bound; until listHandler delivers them,
		// review stays null and the vote buttons do nothing.
		new FetchCommentsThread(this, listHandler,stockCode, 0, 50).start();
		chatInput = (EditText) findViewById(R.id.review_chat);
		// Shows a send action on the keyboard; CommentSubmitListener handles that action.
		chatInput.setImeOptions(EditorInfo.IME_ACTION_SEND);
		chatInput.setOnEditorActionListener(new CommentSubmitListener(this));
	}
}

/*
 * Shows one news article. onCreate reads the id and title from the intent and starts
 * NewsDetailLoader with the handler. showNews then fills the header and a non-scrolling list of
 * the article's replies. The loaded ReplyGroup is kept so the share button can pass a title,
 * description and link to WeiXinDialog.
 */
package com.belnonex.xiniu.ui.option;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.belnonex.xiniu.R;
import com.belnonex.xiniu.adapter.NewsInfoAdapter;
import com.belnonex.xiniu.model.ReplyGroup;
import com.belnonex.xiniu.session.AppConfig;
import com.belnonex.xiniu.task.NewsDetailLoader;
import com.belnonex.xiniu.ui.dialogs.WeiXinDialog;
import com.belnonex.xiniu.util.Util;
import com.belnonex.xiniu.wedgit.NonScrollListView;

import java.util.HashMap;
import java.util.Map;

public class NewsInfoActivity extends Activity implements OnClickListener{
	
	Handler handler = new NewsInfoHandler(this);
	private TextView titleBar;
	
	private TextView titleText,sourceText;
	private NonScrollListView contentList;
	private ReplyGroup news;
	private String title;
	private int newsId;
	
	/**
	 * groupId is passed as text to Util.formatTimestamp with the pattern "yyyy-MM-dd ", and
	 * groupName follows it on the source line.
	 */
	final void showNews(ReplyGroup news){

		this.news = news;
		titleBar.setText(title);
		titleText.setText(title);
		sourceText.setText(Util.formatTimestamp(news.groupId+"","yyyy-MM-dd ")+news.groupName);
		NewsInfoAdapter adapter = new NewsInfoAdapter(this, news.replies);
	    contentList.setAdapter(adapter);
	    // Runs after the adapter is set, because the list's height is sized from its content.
	    Util.setListViewHeightToContent(contentList);
	}

	@Override
	public void onClick(View v) {
		
		
		switch(v.getId()){
		case R.id.act_id_back:
			finish();
			break;
		case R.id.ShareBtn:
			Map param = new HashMap();
			
			param.put("title", title);
			
			// The first reply's "data" is the share description, or "" when there are no replies or
			// the article has not loaded yet.
			if(news != null && news.replies.size()>0)
			param.put("desc", ((Map)news.replies.get(0)).get("data"));
			else
				param.put("desc", "");
			
			// The link is AppConfig.companyNewsUrl with the numeric id appended, so id 42 appends
			// "42".
			param.put("url", AppConfig.companyNewsUrl+newsId);
			Util.startActivityWithExtras(this, WeiXinDialog.class, param);
			
			break;
		
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newsinfo);
		Util.initStatusBar(this);
		titleBar = (TextView)findViewById(R.id.titlebar_news);
		titleText = (TextView)findViewById(R.id.title_news);
		sourceText = (TextView)findViewById(R.id.title_source);
		contentList = (NonScrollListView)findViewById(R.id.news_context);
		findViewById(R.id.act_id_back).setOnClickListener(this);
		findViewById(R.id.ShareBtn).setOnClickListener(this);
		
		// A missing "newsid" extra gives 0, which both the loader and the share link then use.
		newsId = getIntent().getIntExtra("newsid", 0);
		title = getIntent().getStringExtra("title");
		
		NewsDetailLoader loader = new NewsDetailLoader(this, handler, newsId);
		loader.start();
		
	}
	
	
}

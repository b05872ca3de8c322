/*
 * Fetches one page of news headlines for a stock and returns them as a list of ArticleSummary. It
 * POSTs the stock code with fixed paging values and decodes the Base64 JSON reply. Each info.lists
 * entry is mapped as id to articleId, source to summary, time to viewCount and title to title.
 * Code 1 precedes the request, code 2 carries the list, and any exception sends code 3.
 */
package com.belnonex.xiniu.task;

import android.content.Context;
import android.os.Handler;
import android.util.Base64;

import com.belnonex.xiniu.model.ArticleSummary;
import com.belnonex.xiniu.session.AppConfig;
import com.belnonex.xiniu.util.http.HttpHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsListTask extends BaseHandlerThread {

	private int stockCode;
	
	public NewsListTask(Context context, Handler handler, int stockCode) {
		this.context = context;
		this.handler = handler;
		this.stockCode = stockCode;
	}

	@Override
	public void run() {
		sendMessage(1, "");
		try {
			String uri = AppConfig.baseUrl + "/mapi/index.php?act=company&act_2=news";
			Map<String, String> params = new HashMap<String, String>();
			System.out.println(this.stockCode + "");
			params.put("stock_code", this.stockCode + "");
			// p is fixed at 0 and opc at 20, so the same single page is always requested.
			params.put("p", "0");
			params.put("opc", "20");
			
			byte[] data = HttpHelper.httpPostWithParams(context, uri, params);
			// 解析数据
			String result = new String(data, "UTF-8");
			
			result = new String(Base64.decode(result, Base64.DEFAULT));
			JSONObject json = new JSONObject(result);
			
			JSONObject infoObj = json.getJSONObject("info");
			// The count is read and then discarded. Its only effect is that a missing or
			// non-numeric count throws, which turns the whole result into code 3.
			infoObj.getInt("count");
			List<ArticleSummary> list = new ArrayList<ArticleSummary>();
			JSONArray arrData = infoObj.getJSONArray("lists");
			for(int j = 0; j < arrData.length(); j++) {
				JSONObject jsonObj = arrData.getJSONObject(j);
				ArticleSummary item = new ArticleSummary();
				item.articleId = jsonObj.getInt("id");
				item.summary = jsonObj.getString("source");
				// The time value is stored as an int in viewCount.
				item.viewCount = jsonObj.getInt("time");
				item.title = jsonObj.getString("title");
				list.add(item);
			}
			
			sendMessage(2, list);
		}
		catch(Exception e) {
			e.printStackTrace();
			sendMessage(3, "出现异常错误");
		}
	}

}

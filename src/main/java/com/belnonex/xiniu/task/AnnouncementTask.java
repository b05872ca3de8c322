/*
 * Fetches either the announcement list or the report list for one stock code on a background
 * thread, and passes the result to the caller's Handler as a PagedList of FileRecord. run() first
 * posts code 1 with an empty payload. It then POSTs the stock code, decodes the UTF-8 body from
 * Base64 into JSON, and copies info.count and each info.lists entry into the list. Code 2 carries
 * the finished list, and any exception along the chain ends in code 3 with an error text.
 */
package com.belnonex.xiniu.task;

import android.content.Context;
import android.os.Handler;
import android.util.Base64;

import com.belnonex.xiniu.model.FileRecord;
import com.belnonex.xiniu.model.PagedList;
import com.belnonex.xiniu.session.AppConfig;
import com.belnonex.xiniu.util.http.HttpHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AnnouncementTask extends BaseHandlerThread{
	
	private int stockCode;
	/**
	 * Chooses the endpoint: 0 requests act_2=notice, and any other value requests report.
	 */
	private int type;
	public AnnouncementTask(Context context, Handler handler, int stockcode, int type) {
		this.context = context;
		this.handler = handler;
		this.stockCode = stockcode;
		this.type = type;
	}

	@Override
	public void run() {
		sendMessage(1, "");
		try {
			String uri = AppConfig.baseUrl + "/mapi/index.php?act=company&act_2=" + (this.type==0?"notice":"report");
			Map<String, String> params = new HashMap<String, String>();
			
			params.put("stock_code", this.stockCode + "");
			
			byte[] data = HttpHelper.httpPostWithParams(context, uri, params);
			// 解析数据
			String result = new String(data, "UTF-8");
			
			result = new String(Base64.decode(result, Base64.DEFAULT));
			JSONObject json = new JSONObject(result);
			
			JSONObject infoObj = json.getJSONObject("info");
			PagedList list = new PagedList();
			list.total = infoObj.getInt("count");
			list.items = new ArrayList<FileRecord>();
			JSONArray arrData = infoObj.getJSONArray("lists");
			for(int j = 0; j < arrData.length(); j++) {
				JSONObject jsonObj = arrData.getJSONObject(j);
				FileRecord item = new FileRecord();
				// Each record's name receives down_url and its path receives title, so code
				// reading these FileRecord objects must take the fields in that sense.
				item.name = jsonObj.getString("down_url");
				item.lastModified = jsonObj.getLong("time");
				item.path = jsonObj.getString("title");
				list.items.add(item);
			}
			
			sendMessage(2, list);
		}
		catch(Exception e) {
			e.printStackTrace();
			sendMessage(3, "出现异常错误");
		}
	}

}

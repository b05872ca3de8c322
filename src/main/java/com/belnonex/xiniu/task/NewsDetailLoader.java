/*
 * Loads one news article by id and returns it as a ReplyGroup whose replies are the article's
 * content blocks. It POSTs the id and decodes the Base64 JSON reply. It stores info.time in
 * groupId and info.source in groupName, then adds one map of type and data strings for each entry
 * of info.content. Code 1 precedes the request, code 2 carries the group, and any exception sends
 * code 3.
 */
package com.belnonex.xiniu.task;

import android.content.Context;
import android.os.Handler;
import android.util.Base64;

import com.belnonex.xiniu.model.ReplyGroup;
import com.belnonex.xiniu.session.AppConfig;
import com.belnonex.xiniu.util.http.HttpHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsDetailLoader extends BaseHandlerThread{
	
	private int newsId;
	
	public NewsDetailLoader(Context context, Handler handler, int newsId) {
		this.context = context;
		this.handler = handler;
		this.newsId = newsId;
	}

	@Override
	public void run() {
		sendMessage(1, "");
		try {
			String uri = AppConfig.baseUrl + "/mapi/index.php?act=company&act_2=news_info";
			Map<String, String> params = new HashMap<String, String>();
			// Prints the id to standard output before the request is made.
			System.out.println(this.newsId + "");
			params.put("id", this.newsId + "");
			
			byte[] data = HttpHelper.httpPostWithParams(context, uri, params);
			// 解析数据
			String result = new String(data, "UTF-8");
			
			result = new String(Base64.decode(result, Base64.DEFAULT));
			JSONObject json = new JSONObject(result);
			
			JSONObject infoObj = json.getJSONObject("info");
			ReplyGroup group = new ReplyGroup();
			// time must be convertible to int; otherwise getInt throws and the load ends as code
			// 3.
			group.groupId = infoObj.getInt("time");
			group.groupName = infoObj.getString("source");
			JSONArray arrData = infoObj.getJSONArray("content");
			for(int j = 0; j < arrData.length(); j++) {
				JSONObject jsonObj = arrData.getJSONObject(j);
				Map<String, String> item = new HashMap<String, String>();
				item.put("type", jsonObj.getString("type"));
				item.put("data", jsonObj.getString("data"));
				// Appends to the replies collection that ReplyGroup supplies; this method creates
				// no list of its own.
				group.replies.add(item);
			}
			
			sendMessage(2, group);
		}
		catch(Exception e) {
			e.printStackTrace();
			sendMessage(3, "出现异常错误");
		}
	
	}

}

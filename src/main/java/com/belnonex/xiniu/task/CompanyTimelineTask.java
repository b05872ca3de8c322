/*
 * Loads a company's dated timeline for one stock code and delivers it to the Handler as a list of
 * KeyValueItem, with the date as key and the content as value. After posting code 1, it POSTs the
 * stock code and decodes the Base64 reply into JSON. It builds the list only when response_code is
 * 1. Any other code sends code 3 with a failure text, and an exception at any step sends code 3
 * with a separate error text.
 */
package com.belnonex.xiniu.task;

import android.content.Context;
import android.os.Handler;
import android.util.Base64;

import com.belnonex.xiniu.model.KeyValueItem;
import com.belnonex.xiniu.session.AppConfig;
import com.belnonex.xiniu.util.http.HttpHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CompanyTimelineTask extends BaseHandlerThread{

	private int stockCode;
	
	public CompanyTimelineTask(Context context, Handler handler, int stockCode) {
		this.context = context;
		this.handler = handler;
		this.stockCode = stockCode;
	}

	@Override
	public void run() {
		sendMessage(1, "");
			try {
				String uri = AppConfig.baseUrl + "/mapi/index.php?act=company_other&act_2=timeline";
				Map<String, String> params = new HashMap<String, String>();
				
				params.put("stock_code", this.stockCode + "");
				
				byte[] data = HttpHelper.httpPostWithParams(context, uri, params);
				// 解析数据
				String result = new String(data, "UTF-8");
				
				result = new String(Base64.decode(result, Base64.DEFAULT));
				JSONObject json = new JSONObject(result);
				
				// Only 1 counts as success; a missing response_code throws and is handled by the
				// catch block.
				if(json.getInt("response_code") == 1) {
					JSONArray arrData = json.getJSONArray("info");
					List<KeyValueItem> list = new ArrayList<KeyValueItem>();
					for(int j = 0; j < arrData.length(); j++) {
						KeyValueItem item = new KeyValueItem();
						JSONObject jsonObj = arrData.getJSONObject(j);
						item.key = jsonObj.getString("date");
						item.value = jsonObj.getString("content");
						list.add(item);
					}
					sendMessage(2, list);
				}
				else {
					sendMessage(3, "返回数据失败");
				}
			}
			catch(Exception e) {
				e.printStackTrace();
				sendMessage(3, "出现异常错误");
			}
	}

}

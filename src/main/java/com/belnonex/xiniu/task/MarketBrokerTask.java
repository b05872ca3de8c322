/*
 * Retrieves broker trade records for one stock and turns each one into a display-ready map of
 * time, broker_name, num and price strings. After posting code 1, it POSTs the stock code and
 * decodes the Base64 JSON reply. On response_code 1 it sends code 2 with the list of maps. Other
 * codes send a failure text and exceptions send an error text, both as code 3.
 */
package com.belnonex.xiniu.task;

import android.content.Context;
import android.os.Handler;
import android.util.Base64;

import com.belnonex.xiniu.session.AppConfig;
import com.belnonex.xiniu.util.Util;
import com.belnonex.xiniu.util.http.HttpHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MarketBrokerTask extends BaseHandlerThread {

	private int stockCode;
	
	public MarketBrokerTask(Context context, Handler handler, int stockCode) {
		this.context = context;
		this.handler = handler;
		this.stockCode = stockCode;
	}

	@Override
	public void run() {
		sendMessage(1, "");
		try {
			String uri = AppConfig.baseUrl + "/mapi/index.php?act=company_other&act_2=market_broker";
			Map<String, String> params = new HashMap<String, String>();
			
			params.put("stock_code", this.stockCode + "");
			
			byte[] data = HttpHelper.httpPostWithParams(context, uri, params);
			// 解析数据
			String result = new String(data, "UTF-8");
			
			result = new String(Base64.decode(result, Base64.DEFAULT));
			JSONObject json = new JSONObject(result);
			
			if(json.getInt("response_code") == 1) {
				JSONArray arrData = json.getJSONArray("info");
				List<Object> list = new ArrayList<Object>();
				// Starts at index 1, so the first element of info is never included; an array of
				// length 1 yields an empty list.
				for(int j = 1; j < arrData.length(); j++) {
					Map<String, String> map = new HashMap<String, String>();
					JSONObject jsonObj = arrData.getJSONObject(j);
					// The date goes through Util.formatTimestamp with a day pattern. num goes
					// through Util.formatMoney and gets the 股 suffix, and price gets the 元 suffix.
					map.put("time", Util.formatTimestamp(jsonObj.getString("date"), "yyyy-MM-dd"));
					map.put("broker_name", jsonObj.getString("broker_name"));
					map.put("num", Util.formatMoney(jsonObj.getLong("num")) + "股");
					map.put("price", jsonObj.getString("price") + "元");
					list.add(map);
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

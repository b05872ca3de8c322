/*
 * Fetches the share-issue records for one stock code and reshapes them into two parallel lists for
 * a grouped view. run posts the stock code, decodes the Base64 reply into JSON and, when
 * response_code is 1, builds one title map per record plus a list of child maps from that record's
 * add_stock_objects array. The resulting map, with keys titles and childs, is sent with code 2. A
 * non-1 code or any exception sends code 3 with a text message.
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

public class AddStocksTask extends BaseHandlerThread {

	/**
	 * The stock code is sent as the stock_code form field; because it is an int, leading zeros are
	 * lost when it becomes text, so 000123 is sent as 123.
	 */
	private int stockCode;

	public AddStocksTask(Context context, Handler handler, int stockCode) {
		this.context = context;
		this.handler = handler;
		this.stockCode = stockCode;
	}

	@Override
	public void run() {
		// Code 1 is sent before any network work. Code 2 later carries the result and code 3 a
		// failure message.
		sendMessage(1,"");
		
		try {
			String url = AppConfig.baseUrl + "/mapi/index.php?act=company_other&act_2=add_stocks";
		    
			Map<String, String> params = new HashMap<String,String>();
			params.put("stock_code", ""+stockCode);
			
			byte[] b = HttpHelper.httpPostWithParams(context, url, params);
			
			String response = new String(b, "UTF-8");
			
			// The HTTP body is Base64 text; decoding it gives the JSON that is parsed next.
			response = new String(Base64.decode(response, Base64.DEFAULT));
			
			JSONObject rootObject = new JSONObject(response);
			
			// Any code other than 1 counts as failure, and the info array is then never read.
			if (rootObject.getInt("response_code") != 1) {
				sendMessage(3,"返回数据失败");
			} else {
				Map<String, Object> info = new HashMap<String, Object>();
				
				JSONArray listArray = rootObject.getJSONArray("info");
				
				List<Map<String, String>> titles = new ArrayList<Map<String, String>>();
				
				// childs.get(i) holds the objects of titles.get(i). Both lists grow by exactly one
				// entry per record, so their indexes stay aligned.
				List<List<Map<String, String>>> childs = new ArrayList<List<Map<String, String>>>();
				
				for (int i=0; i<listArray.length(); i++){
					JSONObject listObj = listArray.getJSONObject(i);
					
					Map<String, String> title = new HashMap<String, String>();
					
					List<Map<String, String>> items = new ArrayList<Map<String, String>>();
					
					title.put("stock_code", listObj.getString("stock_code"));
					// num and amount are read as longs and formatted by Util.formatMoney before
					// the label is prefixed. A missing or non-numeric field throws and abandons
					// the whole parse.
					title.put("num", "增发数量:"+Util.formatMoney(listObj.getLong("num")));
					title.put("price", "增发价格:"+listObj.getString("price"));
					title.put("amount", "募集资金:"+Util.formatMoney(listObj.getLong("amount")));
					
					// Only last_notice_date goes through Util.formatTimestamp with a yyyy-MM-dd
					// pattern; the other date fields are passed through exactly as the server sent
					// them.
					title.put("last_notice_date", Util.formatTimestamp(listObj.getString("last_notice_date"), "yyyy-MM-dd"));
					title.put("add_stock_date", listObj.getString("add_stock_date"));
					title.put("type", listObj.getString("type"));
					title.put("progress", listObj.getString("progress"));
					title.put("directors_allow_date", listObj.getString("directors_allow_date"));
					title.put("shareholders_allow_date", listObj.getString("shareholders_allow_date"));
					title.put("issue_object", listObj.getString("issue_object"));
					title.put("financing_code", listObj.getString("financing_code"));
					title.put("is_save_objects", listObj.getString("is_save_objects"));
					

					titles.add(title);
					
					JSONArray itemList = listObj.getJSONArray("add_stock_objects");
					
					for (int j=0; j<itemList.length(); j++) {
						Map<String, String> item = new HashMap<String, String>();
						
						JSONObject itemObj = itemList.getJSONObject(j);
						
						item.put("cas_id", itemObj.getString("cas_id"));
						item.put("issue_object", itemObj.getString("issue_object"));
						item.put("type", itemObj.getString("type"));					
						item.put("num", Util.formatMoney(itemObj.getLong("num")) + "股");
						item.put("amount", Util.formatMoney(itemObj.getLong("amount")) + "元");
						item.put("deadline", itemObj.getString("deadline"));
						
						items.add(item);
					}
					
					// This is added even when add_stock_objects is empty, so a record with no
					// objects still has an empty child list at its index.
					childs.add(items);
				}
				
				info.put("titles", titles);
				info.put("childs", childs);
				
				sendMessage(2, info);
			}
		
		} catch (Exception e) {
			// Any exception, whether from the network, decoding or a missing JSON key, discards
			// all partial results and reports code 3.
			e.printStackTrace();
			
			sendMessage(3, "出现异常错误");
		}
	}
}

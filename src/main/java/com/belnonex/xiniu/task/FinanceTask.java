/*
 * Fetches three financial tables for a stock and packs them into one ListBundle, using LoginResult
 * as a row holder. Rows from cash_table_detail go to all, rows from debt_table_detail go to
 * favorite, and rows from profit_table_detail go to recent, each through an identical loop. Code 1
 * is posted first and code 2 carries the bundle. Any exception, including a missing table, sends
 * code 3 and no partial bundle.
 */
package com.belnonex.xiniu.task;

import android.content.Context;
import android.os.Handler;
import android.util.Base64;

import com.belnonex.xiniu.model.ListBundle;
import com.belnonex.xiniu.model.LoginResult;
import com.belnonex.xiniu.session.AppConfig;
import com.belnonex.xiniu.util.http.HttpHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class FinanceTask extends BaseHandlerThread {

	private int stockCode;
	
	public FinanceTask(Context context, Handler handler, int stockCode) {
		this.context = context;
		this.handler = handler;
		this.stockCode = stockCode;
	}

	@Override
	public void run() {
		sendMessage(1, "");
		try {
			String uri = AppConfig.baseUrl + "/mapi/index.php?act=company&act_2=finance";
			Map<String, String> params = new HashMap<String, String>();
			
			params.put("stock_code", this.stockCode + "");
			
			byte[] data = HttpHelper.httpPostWithParams(context, uri, params);
			// 解析数据
			String result = new String(data, "UTF-8");
			
			result = new String(Base64.decode(result, Base64.DEFAULT));
			JSONObject json = new JSONObject(result);
			
			JSONObject infoObj = json.getJSONObject("info");
			
			ListBundle bundle = new ListBundle();
			
			bundle.all = new ArrayList<LoginResult>();
			JSONArray arrData = infoObj.getJSONArray("cash_table_detail");
			for(int j = 0; j < arrData.length(); j++) {
				
				JSONArray row = arrData.getJSONArray(j);
				// Rows of any other length are skipped silently. For a 4-element row the fourth
				// cell is never read; only its presence matters. For example, ["a","b","c"] gives
				// success false and ["a","b","c","d"] gives true.
				if(row.length() == 3 || row.length() == 4) {
					LoginResult item = new LoginResult();
					// The first three cells go to token, nickname and avatar, in that order.
					item.token = row.getString(0);
					item.nickname = row.getString(1);
					item.avatar = row.getString(2);
					
					if(row.length() == 4) {
						item.success = true;
					}
					else {
						item.success = false;
					}
					bundle.all.add(item);
				}
			}
			
			bundle.favorite = new ArrayList<LoginResult>();
			// Uses the same length filter as the cash table; the rows land in favorite.
			arrData = infoObj.getJSONArray("debt_table_detail");
			for(int j = 0; j < arrData.length(); j++) {
				
				JSONArray row = arrData.getJSONArray(j);
				if(row.length() == 3 || row.length() == 4) {
					LoginResult item = new LoginResult();
					item.token = row.getString(0);
					item.nickname = row.getString(1);
					item.avatar = row.getString(2);
					
					if(row.length() == 4) {
						item.success = true;
					}
					else {
						item.success = false;
					}
					bundle.favorite.add(item);
				}
			}
			
			bundle.recent = new ArrayList<LoginResult>();
			// All three arrays must exist, because a missing one throws before code 2 is sent.
			arrData = infoObj.getJSONArray("profit_table_detail");
			for(int j = 0; j < arrData.length(); j++) {
				
				JSONArray row = arrData.getJSONArray(j);
				if(row.length() == 3 || row.length() == 4) {
					LoginResult item = new LoginResult();
					item.token = row.getString(0);
					item.nickname = row.getString(1);
					item.avatar = row.getString(2);
					
					if(row.length() == 4) {
						item.success = true;
					}
					else {
						item.success = false;
					}
					bundle.recent.add(item);
				}
			}
			
			sendMessage(2, bundle);
		}
		catch(Exception e) {
			e.printStackTrace();
			sendMessage(3, "出现异常错误");
		}
	}

}

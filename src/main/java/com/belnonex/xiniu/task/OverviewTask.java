/*
 * Builds a sectioned key/value list for a company profile from three arrays inside info. Each
 * section starts with a header item (empty value, selected true, visible false), followed by its
 * rows. The sections are base_info_detail pairs, then shareholder_sum_detail pairs, then
 * four-column first_ten_shareholder_detail rows folded into one value string. As a side effect,
 * the main-business entry is copied into the static AppConfig.mainBusiness. Code 1 precedes the
 * request, code 2 carries the list on response_code 1, and failures send code 3.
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

public class OverviewTask extends BaseHandlerThread {

	private int stockCode;
	
	public OverviewTask(Context context, Handler handler, int stockCode) {
		this.context = context;
		this.handler = handler;
		this.stockCode = stockCode;
	}

	@Override
	public void run() {
		sendMessage(1, "");
		try {
			String uri = AppConfig.baseUrl + "/mapi/index.php?act=company&act_2=total1";
			Map<String, String> params = new HashMap<String, String>();
			
			params.put("stock_code", this.stockCode + "");
			
			byte[] data = HttpHelper.httpPostWithParams(context, uri, params);
			// 解析数据
			String result = new String(data, "UTF-8");
			
			result = new String(Base64.decode(result, Base64.DEFAULT));
			JSONObject json = new JSONObject(result);
			
			if(json.getInt("response_code") == 1) {
				JSONObject infoObj = json.getJSONObject("info");
				List<KeyValueItem> list = new ArrayList<KeyValueItem>();
				JSONArray arrData = infoObj.getJSONArray("base_info_detail");
				// Header items are marked by selected true and visible false; data rows leave
				// selected at its default.
				KeyValueItem groupItem = new KeyValueItem();
				groupItem.key = "公司简况";
				groupItem.value = "";
				groupItem.selected = true;
				groupItem.visible = false;
				list.add(groupItem);
				for(int j = 0; j < arrData.length(); j++) {
					JSONArray row = arrData.getJSONArray(j);
					// Only two-element rows are kept; others are dropped silently. Rows in this
					// section do not set visible, unlike the later sections.
					if(row.length() == 2) {
						KeyValueItem item = new KeyValueItem();
						item.key = row.getString(0);
						item.value = row.getString(1);
						// Any key containing 主营业务 writes its value to AppConfig.mainBusiness, and
						// the last match wins. With no match the static is not touched, so it
						// keeps whatever value it held before.
						if(item.key.indexOf("主营业务") != -1) {
							AppConfig.mainBusiness = item.value;
						}
						list.add(item);
					}
				}
				
				arrData = infoObj.getJSONArray("shareholder_sum_detail");
				groupItem = new KeyValueItem();
				groupItem.key = "股本";
				groupItem.value = "";
				groupItem.selected = true;
				groupItem.visible = false;
				list.add(groupItem);
				for(int j = 0; j < arrData.length(); j++) {
					JSONArray row = arrData.getJSONArray(j);
					if(row.length() == 2) {
						KeyValueItem item = new KeyValueItem();
						item.key = row.getString(0);
						item.value = row.getString(1);
						item.visible = true;
						list.add(item);
					}
				}
				
				arrData = infoObj.getJSONArray("first_ten_shareholder_detail");
				groupItem = new KeyValueItem();
				groupItem.key = "股东结构";
				groupItem.value = "";
				groupItem.selected = true;
				groupItem.visible = false;
				list.add(groupItem);
				for(int j = 0; j < arrData.length(); j++) {
					JSONArray row = arrData.getJSONArray(j);
					// Rows that do not have exactly four cells are skipped.
					if(row.length() == 4) {
						KeyValueItem item = new KeyValueItem();
						item.key = row.getString(0);
						// For example, ["A","B","C","D"] becomes key "A" and value "B C D    ",
						// with four trailing spaces. These rows are also the only ones marked
						// required.
						item.value = row.getString(1) + " " + row.getString(2) + " " + row.getString(3) + "    ";
						item.visible = true;
						item.required = true;
						list.add(item);
					}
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

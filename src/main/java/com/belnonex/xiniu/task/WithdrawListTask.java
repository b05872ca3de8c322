/*
 * Loads one page of the user's withdrawal requests together with the account details on file. page
 * and opType are posted as p and opc. The reply's info object supplies a total count,
 * withdraw_info.account and user_name, and a lists array. Each list entry becomes a string map
 * with a labelled id, the amount, the status and a formatted creation time. Everything is sent in
 * one map with code 2; a non-1 response_code sends the server's msg with code 3.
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

public class WithdrawListTask extends BaseHandlerThread{

	private int page;
	private int opType;

	public WithdrawListTask(Context context, Handler handler, int page, int opType) {
		this.context = context;
		this.handler = handler;
		this.page = page;
		this.opType = opType;
	}

	@Override
	public void run() {
		sendMessage(1,"");
		
		try {
			String url = AppConfig.baseUrl + "/mapi/index.php?act=user_money&act_2=withdraw";
		    
			Map<String, String> params = new HashMap<String,String>();
			params.put("p", ""+page);
			params.put("opc", ""+opType);
			
			byte[] b = HttpHelper.httpPostWithParams(context, url, params);
			
			String response = new String(b, "UTF-8");
			
			response = new String(Base64.decode(response, Base64.DEFAULT));
			
			JSONObject rootObject = new JSONObject(response);
			
			if (rootObject.getInt("response_code") != 1) {
				sendMessage(3,
						rootObject.getString("msg"));
			} else {
				Map<String, Object> info = new HashMap<String, Object>();
				
				JSONObject objectInfo = rootObject.getJSONObject("info");
				
				// count is the server's value, copied as an Integer, not the size of the lists
				// built below.
				info.put("count", objectInfo.getInt("count"));
				// withdraw_info is looked up twice, and both account and user_name must be
				// present; otherwise getString throws and the whole task fails.
				info.put("account", objectInfo.getJSONObject("withdraw_info").getString("account"));
				info.put("user_name", objectInfo.getJSONObject("withdraw_info").getString("user_name"));
				
				List<Map<String, String>> lists = new ArrayList<Map<String, String>>();
				JSONArray listArray = objectInfo.getJSONArray("lists");

				for (int i=0; i<listArray.length(); i++) {
					JSONObject listObj = listArray.getJSONObject(i);
					
					Map<String, String> listItem = new HashMap<String, String>();
					// The id is stored with a text label in front, so code that needs the bare id
					// has to remove the label.
					listItem.put("id", "提现申请单号:"+listObj.getString("id"));
					listItem.put("amount", listObj.getString("amount"));
					listItem.put("status", listObj.getString("status"));
					// created is read as a long and turned into display text by
					// Util.formatDateTime.
					listItem.put("created", Util.formatDateTime(listObj.getLong("created")));
					
					lists.add(listItem);
				}
				
				info.put("lists", lists);
				
				sendMessage(2, info);
			}
		
		} catch (Exception e) {
			e.printStackTrace();
			
			sendMessage(3, "出现异常错误");
		}
	}
}

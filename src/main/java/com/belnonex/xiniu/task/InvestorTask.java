/*
 * Loads a detail view, as key/value rows, for either an investor or a fund, chosen by type. Type
 * "0" requests show with id and type "1" requests show_fund with fund_id; the id goes into the
 * query string. Each row of the info array is a JSON array that becomes one KeyValueItem. Code 2
 * carries the list; on a non-1 response_code the server's msg text is sent with code 3.
 */
package com.belnonex.xiniu.task;

import android.content.Context;
import android.os.Handler;
import android.util.Base64;

import com.belnonex.xiniu.model.KeyValueItem;
import com.belnonex.xiniu.session.AppConfig;
import com.belnonex.xiniu.util.http.HttpHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class InvestorTask extends BaseHandlerThread{
	/**
	 * run compares this with "0" and "1" to choose the endpoint.
	 */
	private String type;
	private String id;

	public InvestorTask(Context context, Handler handler, String type, String id){
		this.context = context;
		this.handler = handler;
		
		this.type = type;
		this.id = id;
	}
	
	@Override
	public void run() {
		sendMessage(1, "");
		
		try{
			String url = "";
			
			if (type.equals("0")) {
			    url = AppConfig.baseUrl + "/mapi/index.php?act=investors&act_2=show&id="+id;
			} else if (type.equals("1")) {
				url = AppConfig.baseUrl + "/mapi/index.php?act=investors&act_2=show_fund&fund_id="+id;
			}
			
			byte[] b = HttpHelper.httpPost(context, url);
			
			String response = new String(b, "UTF-8");
			
			response = new String(Base64.decode(response, Base64.DEFAULT));
			
			JSONObject rootObject = new JSONObject(response);
			
			if (rootObject.getInt("response_code") != 1) {
				sendMessage(3,
						rootObject.getString("msg"));
			} else {
				JSONArray objectInfo = rootObject.getJSONArray("info");
				
				List<KeyValueItem> items = new ArrayList<KeyValueItem>();
				
				for (int i=0; i<objectInfo.length(); i++) {
				
					JSONArray objectItem = objectInfo.getJSONArray(i);
					KeyValueItem item = new KeyValueItem();
					
					int len = objectItem.length();
					// A four-element row is [id, key, value, label]. A two-element row is [key,
					// value] and gets id "0" and label "text", so ["Name","Alpha"] becomes id 0,
					// key Name, value Alpha, label text.
					if (len == 4) {
						
						for(int j=0; j<len; j++){
							item.id = objectItem.getString(0);
							item.key = objectItem.getString(1);
							item.value = objectItem.getString(2);
							item.label = objectItem.getString(3);
						}
					} else if (len == 2) {
						for (int j=0; j<len; j++) {
							item.id = "0";
							item.key = objectItem.getString(0);
							item.value = objectItem.getString(1);
							item.label = "text";
						}
					}
					
					// Rows of any other length are still added, but with none of their fields set
					// here.
					items.add(item);
				}
				
				sendMessage(2, items);
			}
		
		} catch (Exception e) {
			e.printStackTrace();
			
			sendMessage(3, "出现异常错误");
		}
	}
}

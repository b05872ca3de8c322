/*
 * Loads the signed-in user's investment records. The user held by PrefsManager must exist and be
 * logged in; otherwise code 3 is sent and no request is made. The user's mobile, password and user
 * id are posted as form fields, and the Base64 reply is decoded to JSON. Each entry of the info
 * array becomes a DealDetail. The list is sent with code 2; a non-1 response_code or any exception
 * sends code 3.
 */
package com.belnonex.xiniu.task;

import android.content.Context;
import android.os.Handler;
import android.util.Base64;

import com.belnonex.xiniu.model.DealDetail;
import com.belnonex.xiniu.model.UserInfo;
import com.belnonex.xiniu.session.AppConfig;
import com.belnonex.xiniu.session.PrefsManager;
import com.belnonex.xiniu.util.http.HttpHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class InvestListTask extends BaseHandlerThread{

	public InvestListTask(Context context, Handler handler){
		this.context = context;
		this.handler = handler;
	}
	
	@Override
	public void run() {
		sendMessage(1, "");
		
		try{
			UserInfo ui = PrefsManager.getInstance().getUser();
			// A null user and a user who is not logged in both end the task here with the same
			// message, before any network call.
			if (ui == null) {
				sendMessage(3, "用户没有登陆");
				return;
			} else if (!ui.isLoggedIn()) {
				sendMessage(3, "用户没有登陆");
				return;
			}
			
			// mobile is a long, so ""+mobile gives its decimal digits with no leading zeros.
			long mobile = ui.mobile;
			String password = ui.password;
			int user_id = ui.userId;
			
			String url = AppConfig.baseUrl + "/mapi/index.php?act=user&act_2=invest_lists";
		    
			Map<String, String> params = new HashMap<String,String>();
			params.put("mobile", ""+mobile);
			params.put("pwd", ""+password);
			params.put("user_id", ""+user_id);
			
			byte[] b = HttpHelper.httpPostWithParams(context, url, params);
			
			String response = new String(b, "UTF-8");
			
			response = new String(Base64.decode(response, Base64.DEFAULT));
			
			JSONObject rootObject = new JSONObject(response);
			
			if (rootObject.getInt("response_code") != 1) {
				sendMessage(3,"返回数据失败");
			} else {
				List <DealDetail>detail = new ArrayList<DealDetail>();
				JSONArray objectInfo = rootObject.getJSONArray("info");
				for(int i=0; i<objectInfo.length(); i++) {
					JSONObject listObj = objectInfo.getJSONObject(i);
					DealDetail ddl = new DealDetail();
					
					ddl.name = listObj.getString("name");
					// stock_code and tran_mode are read with getInt, so they must be numbers or
					// numeric strings. Anything else throws, and the whole list is dropped.
					ddl.stockCode = listObj.getInt("stock_code");
					ddl.totalAmount = listObj.getString("total_amount");
					ddl.tranMode = listObj.getInt("tran_mode");
					ddl.broker = listObj.getString("broker");
					ddl.category = listObj.getString("category");
					ddl.createTime = listObj.getString("create_time");
					detail.add(ddl);
				}
				// An empty info array yields an empty list, which is still sent with code 2.
				sendMessage(2, detail);
			}
		} catch (Exception e) {
			e.printStackTrace();
			
			sendMessage(3, "出现异常错误");
		}
	}
}

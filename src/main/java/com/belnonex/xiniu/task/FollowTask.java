/*
 * Sends a follow request for one stock on behalf of the stored user and returns the server's
 * follow state as a RangeFilter. It reads the user from PrefsManager and stops with code 3 when
 * there is no user or isLoggedIn() is false, so a logged-out user triggers no request. Otherwise
 * it POSTs mobile, password, user id and stock code, and decodes the Base64 JSON reply. When
 * response_code is 1 it sends code 2 with the filled object.
 */
package com.belnonex.xiniu.task;

import android.content.Context;
import android.os.Handler;
import android.util.Base64;

import com.belnonex.xiniu.model.RangeFilter;
import com.belnonex.xiniu.model.UserInfo;
import com.belnonex.xiniu.session.AppConfig;
import com.belnonex.xiniu.session.PrefsManager;
import com.belnonex.xiniu.util.http.HttpHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FollowTask extends BaseHandlerThread {
	
	private int stockCode;
	
	public FollowTask(Context context, Handler handler, int stockCode) {
		this.context = context;
		this.handler = handler;
		this.stockCode = stockCode;
	}

	@Override
	public void run() {
		sendMessage(1, "");
		try {
			UserInfo user = PrefsManager.getInstance().getUser();
			// A null user and a logged-out user get the same message and both return before any
			// network call.
			if(user == null) {
				sendMessage(3, "用户没有登陆");
				return;
			}
			if(!user.isLoggedIn()) {
				sendMessage(3, "用户没有登陆");
				return;
			}
			
			long mobile = user.mobile;
			String pwd = user.password;
			int userId = user.userId;
			
			String uri = AppConfig.baseUrl + "/mapi/index.php?act=company_do&act_2=follow";
			Map<String, String> params = new HashMap<String, String>();
			params.put("mobile", mobile + "");
			params.put("pwd", pwd + "");
			params.put("user_id", userId + "");
			params.put("stock_code", this.stockCode + "");
			
			byte[] data = HttpHelper.httpPostWithParams(context, uri, params);
			// 解析数据
			String result = new String(data, "UTF-8");
			
			result = new String(Base64.decode(result, Base64.DEFAULT));
			JSONObject json = new JSONObject(result);
			
			if(json.getInt("response_code") == 1) {
				JSONObject infoObj = json.getJSONObject("info");
				RangeFilter item = new RangeFilter();
				item.type = infoObj.getInt("stock_code");
				item.minCount = infoObj.getInt("follow_count");
				// Prices arrive as strings and go through Float.parseFloat. A non-numeric value
				// throws NumberFormatException, which the catch block reports as code 3.
				item.minValue = Float.parseFloat(infoObj.getString("last_px"));
				item.maxValue = Float.parseFloat(infoObj.getString("px_change"));
				item.step = Float.parseFloat(infoObj.getString("px_change_rate"));
				// u_is_follow is read from the top-level JSON rather than from info, and is stored
				// in maxCount.
				item.maxCount = json.getInt("u_is_follow");
				sendMessage(2, item);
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

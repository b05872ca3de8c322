/*
 * Submits one withdrawal request, sending the given account, user name and amount as form fields.
 * Code 1 is sent first. If the server's response_code is 1, code 2 is sent with an empty string.
 * Any other code sends the server's msg text with code 3, and network, decoding or parse errors
 * send code 3 with a fixed message.
 */
package com.belnonex.xiniu.task;

import android.content.Context;
import android.os.Handler;
import android.util.Base64;

import com.belnonex.xiniu.session.AppConfig;
import com.belnonex.xiniu.util.http.HttpHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WithdrawTask extends BaseHandlerThread {

	private String account;
	private String userName;
	/**
	 * The amount is kept and sent as text exactly as passed in; nothing here parses it or checks
	 * its range.
	 */
	private String amount;

	public WithdrawTask(Context context, Handler handler,String account, String userName,String amount) {
		this.context = context;
		this.handler = handler;
		this.account = account;
		this.userName = userName;
		this.amount = amount;
	}

	@Override
	public void run() {
		sendMessage(1,"");
		
		try {
			String url = AppConfig.baseUrl + "/mapi/index.php?act=user_money_do&act_2=withdraw";
		    
			Map<String, String> params = new HashMap<String,String>();
			params.put("account", account);
			params.put("user_name", userName);
			params.put("amount", amount);
			
			byte[] b = HttpHelper.httpPostWithParams(context, url, params);
			
			String response = new String(b, "UTF-8");
			
			response = new String(Base64.decode(response, Base64.DEFAULT));
			
			JSONObject rootObject = new JSONObject(response);
			
			if (rootObject.getInt("response_code") != 1) {
				sendMessage(3,
						rootObject.getString("msg"));
			} else {
				// The success message carries no data, so the code alone tells the handler the
				// request was accepted.
				sendMessage(2, "");
			}
		
		} catch (Exception e) {
			e.printStackTrace();
			
			sendMessage(3, "出现异常错误");
		}
	}
}

package com.belnonex.xiniu.task;

import android.content.Context;
import android.os.Handler;
import android.util.Base64;

import com.belnonex.xiniu.session.AppConfig;
import com.belnonex.xiniu.util.http.HttpHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Asks the server to exchange phone numbers with targetId.
 */
public class RequestExchangePhoneTask extends BaseHandlerThread {
	private int targetId;

	public RequestExchangePhoneTask(Context context, Handler handler, int targetId) {
		super();
		this.context = context;
		this.handler = handler;
		this.targetId = targetId;
	}

	@Override
	public void run() {
		sendMessage(1, "");
		try {
			String url = AppConfig.baseUrl + "/mapi/index.php?act=friend&act_2=req_exchange_phone";
			Map<String, String> map = new HashMap<String, String>();
			map.put("target_id", "" + targetId);
			byte[] datas = HttpHelper.httpPostWithParams(context, url, map);
			String ret = new String(datas, "UTF-8");
			ret = new String(Base64.decode(ret, Base64.DEFAULT));
			JSONObject jObj = new JSONObject(ret);
			int responseCode = jObj.getInt("response_code");
			// A rejection posts the server's msg with 3. Success posts an empty string with 2.
			if (responseCode != 1) {
				sendMessage(3, jObj.getString("msg"));
			} else {
				sendMessage(2, "");
			}
		} catch (Exception e) {
			e.printStackTrace();
			sendMessage(3, "出现异常错误");
		}
	}

}

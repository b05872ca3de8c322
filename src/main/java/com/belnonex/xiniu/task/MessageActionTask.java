/*
 * Background job that posts a message id as msgid to an endpoint whose query string the caller
 * supplies. It reports status 1, then 2 with an empty payload when response_code is 1, or 3 with
 * the server's msg. Exceptions give status 3 with a fixed text.
 */
package com.belnonex.xiniu.task;

import android.content.Context;
import android.os.Handler;
import android.util.Base64;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.belnonex.xiniu.session.AppConfig;
import com.belnonex.xiniu.util.http.HttpHelper;

public class MessageActionTask extends BaseHandlerThread {
	private int msgId;
	private String query;

	public MessageActionTask(Context context, Handler handler, int msgId,
			String query) {
		this.context = context;
		this.handler = handler;
		this.msgId = msgId;
		this.query = query;
	}

	@Override
	public void run() {
		sendMessage(1, "");
		try {
			// query is appended unchanged after the '?', so it must already carry its act
			// parameters and any escaping.
			String url = AppConfig.baseUrl + "/mapi/index.php?" + query;

			Map<String, String> map = new HashMap<String, String>();
			map.put("msgid", msgId + "");
			byte[] data = HttpHelper.httpPostWithParams(context, url, map);
			String strResult = new String(data, "UTF-8");
			strResult = new String(Base64.decode(strResult, Base64.DEFAULT));
			JSONObject json = new JSONObject(strResult);
			if (json.getInt("response_code") != 1) {
				sendMessage(3, json.getString("msg"));
			} else {
				sendMessage(2, "");
			}

		} catch (Exception e) {
			e.printStackTrace();
			sendMessage(3, "出现异常错误");
		}
	}

}

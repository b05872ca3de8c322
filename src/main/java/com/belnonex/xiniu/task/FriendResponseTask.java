/*
 * Background job that answers a friend request for targetId by posting target_id. action 0 calls
 * the accept endpoint and any other value calls the refuse endpoint. Status 1 comes first, then 2
 * with an empty payload when response_code is 1, or 3 with the server's msg. Exceptions give
 * status 3 with a fixed text.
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

public class FriendResponseTask extends BaseHandlerThread {
	private int targetId;
	private int action;// 0: accept, otherwise refuse

	public FriendResponseTask(Context context, Handler handler, int targetId, int action) {
		this.context = context;
		this.handler = handler;
		this.targetId = targetId;
		this.action=action;
	}

	@Override
	public void run() {
		sendMessage(1, "");
		try {
			String url = (AppConfig.baseUrl + "/mapi/index.php?act=friend&act_2="+(action==0?"accept":"refuse"));

			Map<String, String> map = new HashMap<String, String>();
			map.put("target_id", targetId + "");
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

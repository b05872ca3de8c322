/*
 * Background job that fetches notifications of one type and delivers them as a list of
 * FriendRequest. The type is posted unchanged. Status 1 goes out first, then 2 with the list when
 * response_code is 1, or 3 with a fixed failure text. Each entry of the info array becomes one
 * FriendRequest, kept in server order.
 */
package com.belnonex.xiniu.task;

import android.content.Context;
import android.os.Handler;
import android.util.Base64;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.belnonex.xiniu.session.AppConfig;
import com.belnonex.xiniu.model.FriendRequest;
import com.belnonex.xiniu.util.http.HttpHelper;

public class NotifyListTask extends BaseHandlerThread {
	private int type;

	public NotifyListTask(Context context, Handler handler, int type) {
		this.context = context;
		this.handler = handler;
		this.type = type;
	}

	@Override
	public void run() {
		sendMessage(1, "");
		try {
			String url = AppConfig.baseUrl
					+ "/mapi/index.php?act=notify&act_2=gets";

			Map<String, String> map = new HashMap<String, String>();
			map.put("type", type + "");
			byte[] data = HttpHelper.httpPostWithParams(context, url, map);
			String strResult = new String(data, "UTF-8");
			strResult = new String(Base64.decode(strResult, Base64.DEFAULT));
			JSONObject json = new JSONObject(strResult);
			if (json.getInt("response_code") != 1) {
				sendMessage(3, "返回数据失败");
			} else {
				JSONArray array = json.getJSONArray("info");
				List<FriendRequest> requestList = new ArrayList<FriendRequest>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = array.getJSONObject(i);
					FriendRequest message = new FriendRequest();
					// Every field read here is required. If one entry lacks any of them, the whole
					// list fails with status 3.
					message.badOpt = obj.getString("bad_opt");
					message.goodOpt = obj.getString("good_opt");
					message.id = obj.getInt("id");
					message.isRead = obj.getInt("is_read");
					message.info = obj.getString("n_info");
					// n_time is read as a long and stored without unit conversion.
					message.time = obj.getLong("n_time");
					message.targetId = obj.getInt("target_id");

					// target_name is read only for type 1, so other types leave targetName unset
					// and the server need not send it.
					if (type == 1) {
						message.targetName = obj.getString("target_name");
					}

					requestList.add(message);
				}
				sendMessage(2, requestList);
			}

		} catch (Exception e) {
			e.printStackTrace();
			sendMessage(3, "出现异常错误");
		}
	}

}

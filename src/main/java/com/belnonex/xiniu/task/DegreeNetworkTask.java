/*
 * Background job that fetches one page of the degree-network user list and delivers it as
 * UserProfile objects with a total count. mode picks the endpoint, and page and order are posted
 * as p and opc. Status 1 is sent first, then 2 with the list and count, or 3 with the server's msg
 * or a fixed parse-error text. The count from a page 0 request is also stored through
 * PrefsManager.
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
import com.belnonex.xiniu.session.PrefsManager;
import com.belnonex.xiniu.model.UserProfile;
import com.belnonex.xiniu.util.http.HttpHelper;

public class DegreeNetworkTask extends BaseHandlerThread {
	/**
	 * 0 selects get_one_join; any other value, including negatives, selects get_one_not_join.
	 */
	private int mode;
	private int page;
	private int order;

	public DegreeNetworkTask(Context context, Handler handler, int mode,
			int page, int order) {
		this.context = context;
		this.handler = handler;
		this.mode = mode;
		this.page = page;
		this.order = order;
	}

	@Override
	public void run() {
		sendMessage(1, "");
		try {
			String url = (AppConfig.baseUrl
					+ "/mapi/index.php?act=degree_network&act_2=" + (mode == 0 ? "get_one_join"
					: "get_one_not_join"));

			Map<String, String> map = new HashMap<String, String>();
			map.put("p", page + "");
			map.put("opc", order + "");
			byte[] data = HttpHelper.httpPostWithParams(context, url, map);
			String strResult = new String(data, "UTF-8");
			strResult = new String(Base64.decode(strResult, Base64.DEFAULT));
			JSONObject json = new JSONObject(strResult);
			if (json.getInt("response_code") != 1) {
				// On failure the server's msg text is passed on as the error.
				sendMessage(3, json.getString("msg"));
				return;
			}
			
			JSONObject infoObj = json.getJSONObject("info");
			int count = infoObj.getInt("count");
			List<UserProfile> userList = new ArrayList<UserProfile>();
			JSONArray array = infoObj.getJSONArray("lists");
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = (JSONObject) array.get(i);
				UserProfile profile = new UserProfile();
				profile.id = obj.getInt("id");
				profile.ab_id = obj.getInt("ab_id");
				profile.user_name = obj.getString("user_name");
				profile.status = obj.getInt("status");
				profile.ib_type = obj.getInt("ib_type");
				profile.ib_name = obj.getString("ib_name");
				profile.ib_type_str = obj.getString("ib_type_str");
				profile.ib_post = obj.getString("ib_post");
				profile.investor_status = obj.getString("investor_status");
				profile.is_upload_avatar = obj.getInt("is_upload_avatar");
				profile.desc = obj.getString("desc");
				// mobile is optional per row. When it is absent, the moblie field keeps whatever
				// value UserProfile starts with.
				if (obj.has("mobile")) {
					profile.moblie = obj.getString("mobile");
				}
				
				// Every row from this endpoint is marked isFriend = 1, whichever mode was used.
				profile.isFriend = 1;
				userList.add(profile);
			}
			
			// Only the first page refreshes the stored count, so later pages never overwrite it.
			// The save happens before the result message goes out.
			if (page == 0) {
				PrefsManager.getInstance().getDegreeCount().count = count;
				PrefsManager.getInstance().saveDegreeCount(context);
			}
			sendMessage(2, userList,count);

		} catch (Exception e) {
			// Any failure, including a network error, is reported with the parse-error text and is
			// not logged.
			sendMessage(3, "数据解析出错");
		}
	}

}

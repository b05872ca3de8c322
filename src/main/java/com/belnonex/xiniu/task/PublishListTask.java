/*
 * Background job that, for a logged-in user, posts the stored mobile, password and user id to the
 * user's publish-list endpoint and returns each entry as a DownloadRecord. Status 1 goes first,
 * and a missing or logged-out user ends with status 3 before any request. The decoded reply then
 * gives status 2 with the list when response_code is 1, otherwise 3 with a fixed text.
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
import com.belnonex.xiniu.model.DownloadRecord;
import com.belnonex.xiniu.model.UserInfo;
import com.belnonex.xiniu.util.http.HttpHelper;

public class PublishListTask extends BaseHandlerThread {

	public PublishListTask(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	@Override
	public void run() {
		sendMessage(1, "");
		try {
			UserInfo user = PrefsManager.getInstance().getUser();
			if (user == null) {
				sendMessage(3, "用户没有登陆");
				return;
			}

			if (!user.isLoggedIn()) {
				sendMessage(3, "用户没有登陆");
				return;
			}
			long mobileNumber = user.mobile;
			String password = user.password;
			int userId = user.userId;
			String url = AppConfig.baseUrl
					+ "/mapi/index.php?act=user&act_2=publish_lists";

			Map<String, String> map = new HashMap<String, String>();
			map.put("mobile", mobileNumber + "");
			map.put("pwd", password + "");
			map.put("user_id", userId + "");
			byte[] data = HttpHelper.httpPostWithParams(context, url, map);
			String strResult = new String(data, "UTF-8");
			strResult = new String(Base64.decode(strResult, Base64.DEFAULT));
			JSONObject json = new JSONObject(strResult);
			if (json.getInt("response_code") != 1) {
				sendMessage(3, "返回数据失败");
			} else {
				List<DownloadRecord> downloadList = new ArrayList<DownloadRecord>();
				JSONArray array = json.getJSONArray("info");
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = array.getJSONObject(i);
					DownloadRecord record = new DownloadRecord();
					// Reply fields map onto DownloadRecord as name to url, is_confirm to progress,
					// contact_name to fileName and mobile to size. Code reading the list has to
					// use this same mapping.
					record.url = obj.getString("name");
					record.progress = obj.getInt("is_confirm");
					record.fileName = obj.getString("contact_name");
					// mobile must parse as a long. A non-numeric value fails the whole list with
					// status 3.
					record.size = obj.getLong("mobile");
					downloadList.add(record);
				}
				sendMessage(2,downloadList);
			}

		} catch (Exception e) {
			e.printStackTrace();
			sendMessage(3, "出现异常错误");
		}
	}

}

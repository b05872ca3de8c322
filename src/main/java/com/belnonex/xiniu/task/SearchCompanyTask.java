/*
 * Background job that searches by keyword, posted as name, and returns the matching users as
 * UserProfile objects. A stored, logged-in user is required; otherwise status 3 ends the run
 * before any request, even though the user's credentials are not sent. After status 1, the reply
 * gives status 2 with the list when response_code is 1, or 3 with a fixed text.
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
import com.belnonex.xiniu.model.UserInfo;
import com.belnonex.xiniu.model.UserProfile;
import com.belnonex.xiniu.util.http.HttpHelper;

public class SearchCompanyTask extends BaseHandlerThread {
	private String keyword;

	public SearchCompanyTask(Context context, Handler handler, String keyword) {
		this.context = context;
		this.keyword = keyword;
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
			String url = AppConfig.baseUrl
					+ "/mapi/index.php?act=lookfor&act_2=search";

			Map<String, String> map = new HashMap<String, String>();
			// keyword is stored unchanged. A null keyword becomes a null map value, and how that
			// is posted depends on HttpHelper.
			map.put("name", keyword);
			byte[] data = HttpHelper.httpPostWithParams(context, url, map);
			String strResult = new String(data, "UTF-8");
			strResult = new String(Base64.decode(strResult, Base64.DEFAULT));
			JSONObject json = new JSONObject(strResult);
			if (json.getInt("response_code") != 1) {
				sendMessage(3, "返回数据失败");
			} else {
				JSONArray array = json.getJSONArray("info");
				List<UserProfile> userList = new ArrayList<UserProfile>();
				for (int i = 0; i < array.length(); i++) {
					// Every field read below is required. If one result lacks any of them, the
					// whole search fails with status 3. mobile is not read in this task.
					JSONObject obj = array.getJSONObject(i);
					UserProfile friend = new UserProfile();
					friend.id = obj.getInt("id");
					friend.ab_id = obj.getInt("ab_id");
					friend.user_name = obj.getString("user_name");
					friend.status = obj.getInt("status");
					friend.ib_type = obj.getInt("ib_type");
					friend.ib_name = obj.getString("ib_name");
					friend.ib_type_str = obj.getString("ib_type_str");
					friend.ib_post = obj.getString("ib_post");
					friend.investor_status = obj.getString("investor_status");
					friend.is_upload_avatar = obj.getInt("is_upload_avatar");
					friend.desc = obj.getString("desc");
					// Search results are marked isFriend = 0, whereas the degree-network list
					// marks its rows 1.
					friend.isFriend = 0;
					userList.add(friend);
				}
				sendMessage(2, userList);
			}

		} catch (Exception e) {
			e.printStackTrace();
			sendMessage(3, "出现异常错误");
		}
	}

}

package com.belnonex.xiniu.task;

import android.content.Context;
import android.os.Handler;
import android.util.Base64;

import com.belnonex.xiniu.session.AppConfig;
import com.belnonex.xiniu.model.UserProfile;
import com.belnonex.xiniu.util.http.HttpHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches recommended users and posts them as a list of UserProfile with 2.
 */
public class RecommendTask extends BaseHandlerThread {

	@Override
	public void run() {
		sendMessage(1, "");
		try {
			String url = AppConfig.baseUrl + "/mapi/index.php?act=lookfor&act_2=recommend";
			byte[] datas = HttpHelper.httpPostWithParams(context, url, params);
			String ret = new String(datas, "UTF-8");
			ret = new String(Base64.decode(ret, Base64.DEFAULT));
			JSONObject jObj = new JSONObject(ret);
			int responseCode = jObj.getInt("response_code");
			if (responseCode != 1) {
				sendMessage(3, "返回数据失败");
				return;
			}
			JSONArray jArray = jObj.getJSONArray("info");
			List<UserProfile> lists = new ArrayList<UserProfile>();
			// getJSONArray throws rather than returning null when info is absent or not an array,
			// so that case reaches the catch and reports 3.
			if (jArray != null) {
				for (int i = 0; i < jArray.length(); i++) {
					// An entry that is not a JSON object fails this cast, and the whole list
					// reports 3.
					JSONObject obj = (JSONObject) jArray.get(i);
					UserProfile s = new UserProfile();
					s.id = obj.getInt("id");
					s.user_name = obj.getString("user_name");
					s.ib_type = obj.getInt("ib_type");
					s.ib_name = obj.getString("ib_name");
					s.ib_type_str = obj.getString("ib_type_str");
					s.ib_post = obj.getString("ib_post");
					s.investor_status = obj.getString("investor_status");
					s.is_upload_avatar = obj.getInt("is_upload_avatar");
					// Every recommended user starts marked as not a friend.
					s.isFriend = 0;
					lists.add(s);
				}
			}

			sendMessage(2, lists);
		} catch (Exception e) {
			e.printStackTrace();
			sendMessage(3, "出现异常错误");
		}

	}

	private Map params;

	public RecommendTask(Context context, Handler handler) {
		super();
		this.context = context;
		this.handler = handler;
	}
}

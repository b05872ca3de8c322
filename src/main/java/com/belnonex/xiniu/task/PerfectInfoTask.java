package com.belnonex.xiniu.task;

import android.content.Context;
import android.os.Handler;
import android.util.Base64;

import com.belnonex.xiniu.session.AppConfig;
import com.belnonex.xiniu.session.PrefsManager;
import com.belnonex.xiniu.model.UserInfo;
import com.belnonex.xiniu.util.http.HttpHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Sends profile fields for the logged-in user. On success it copies them into the stored UserInfo
 * and saves it.
 */
public class PerfectInfoTask extends BaseHandlerThread {
	private String userName, ibName, ibPost, businessType;

	public PerfectInfoTask(Context context, Handler handler, String userName, String ibName,
			String ibPost, String businessType) {
		super();
		this.context = context;
		this.handler = handler;
		this.userName = userName;
		this.businessType = businessType;
		this.ibName = ibName;
		this.ibPost = ibPost;
	}

	@Override
	public void run() {
		sendMessage(1, "");
		try {
			UserInfo user = PrefsManager.getInstance().getUser();
			// A missing user and a logged-out one both end the run before any request is made.
			if (user == null) {
				sendMessage(3, "用户没有登陆");
				return;
			}
			if (!user.isLoggedIn()) {
				sendMessage(3, "用户没有登陆");
				return;
			}
			String url = AppConfig.baseUrl + "/mapi/index.php?act=user_do&act_2=perfect_info";
			Map<String, String> map = new HashMap<String, String>();
			map.put("user_name", userName);
			map.put("ib_name", ibName);
			map.put("ib_post", ibPost);
			map.put("user_business_type", businessType);
			byte[] datas = HttpHelper.httpPostWithParams(context, url, map);
			String ret = new String(datas, "UTF-8");
			ret = new String(Base64.decode(ret, Base64.DEFAULT));
			JSONObject jObj = new JSONObject(ret);
			int responseCode = jObj.getInt("response_code");
			if (responseCode != 1) {
				sendMessage(3, jObj.getString("msg"));
			} else {
				UserInfo tempUser = PrefsManager.getInstance().getUser();
				tempUser.userName = userName;
				tempUser.ibName = ibName;
				tempUser.ibPost = ibPost;
				// businessType must parse as an int. A non-numeric value throws here after the
				// server has accepted it, so 3 is sent and nothing is saved locally.
				tempUser.businessType = Integer.parseInt(businessType);
				
				PrefsManager.getInstance().saveUser(context);
				sendMessage(2, "");
			}
		} catch (Exception e) {
			e.printStackTrace();
			sendMessage(3, "出现异常错误");
		}
	}
}

/*
 * Sends a feedback text from the logged-in user to the server and reports the result through the
 * handler. run sends message 1 and stops with message 3 when no logged-in user is stored. It then
 * posts the credentials and content and decodes the Base64 JSON reply. It sends message 2 with an
 * empty payload when response_code is 1, otherwise message 3.
 */
package com.belnonex.xiniu.task;

import android.content.Context;
import android.os.Handler;
import android.util.Base64;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.belnonex.xiniu.model.UserInfo;
import com.belnonex.xiniu.session.AppConfig;
import com.belnonex.xiniu.session.PrefsManager;
import com.belnonex.xiniu.util.http.HttpHelper;

/**
 * 反馈
 * 
 */
public class FeedbackTask extends BaseHandlerThread {

	/**
	 * Feedback text, sent as the content parameter.
	 */
	private String content;

	public FeedbackTask(Context context, Handler handler, String content) {
		this.context = context;
		this.handler = handler;
		this.content = content;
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

			long mobile = user.mobile;
			String pwd = user.password;
			int userId = user.userId;

			String url = AppConfig.baseUrl
					+ "/mapi/index.php?act=user_do&act_2=feedback";

			Map<String, Object> params = new HashMap<String, Object>();
			params.put("mobile", "" + mobile);
			params.put("pwd", "" + pwd);
			params.put("user_id", "" + userId);
			// Concatenating with an empty string turns a null content into the text null instead
			// of leaving the parameter out.
			params.put("content", "" + content);

			byte[] result = HttpHelper.httpPostWithParams(context, url, params);
			String decoded = new String(result, "UTF-8");
			String tmp = new String(Base64.decode(decoded, Base64.DEFAULT));

			JSONObject jsonObj = new JSONObject(tmp);

			int responseCode = jsonObj.getInt("response_code");

			if (responseCode != 1) {
				// The server's msg is not read; every non-1 code gives the same fixed text.
				sendMessage(3, "返回数据失败");
				return;
			}

			sendMessage(2, "");
		} catch (Exception e) {
			e.printStackTrace();
			sendMessage(3, "出现异常错误");
		}
	}
}

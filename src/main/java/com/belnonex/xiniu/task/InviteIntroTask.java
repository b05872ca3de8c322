package com.belnonex.xiniu.task;

import android.content.Context;
import android.os.Handler;
import android.util.Base64;

import com.belnonex.xiniu.session.AppConfig;
import com.belnonex.xiniu.session.PrefsManager;
import com.belnonex.xiniu.model.UserInfo;
import com.belnonex.xiniu.util.http.HttpHelper;

import org.json.JSONObject;

/**
 * Fetches the invite intro text and posts it as a string with 2.
 */
public class InviteIntroTask extends BaseHandlerThread {

	@Override
	public void run() {
		sendMessage(1, "");
		try {
			UserInfo user = PrefsManager.getInstance().getUser();

			long mobile = user.mobile;
			String pwd = user.password;
			int userId = user.userId;

			String url = AppConfig.baseUrl + "/mapi/index.php?act=user_money&act_2=invite";
			byte[] datas = HttpHelper.httpPost(context, url);
			String ret = new String(datas, "UTF-8");
			ret = new String(Base64.decode(ret, Base64.DEFAULT));
			JSONObject jObj = new JSONObject(ret);
			int responseCode = jObj.getInt("response_code");
			// Codes other than 1 show a fixed failure text rather than the server's msg.
			if (responseCode != 1) {
				sendMessage(3, "返回数据失败");
				return;
			}
			JSONObject infoObj = jObj.getJSONObject("info");
			sendMessage(2, infoObj.getString("intro"));
		} catch (Exception e) {
			e.printStackTrace();
			sendMessage(3, "出现异常错误");
		}
	}

	public InviteIntroTask(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

}

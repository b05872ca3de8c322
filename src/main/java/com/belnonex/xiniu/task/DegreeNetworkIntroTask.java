/*
 * Downloads a list of people for the current user and hands it to the handler as ContactPerson
 * objects. run reads the stored user, posts mobile, password and user id, and decodes the Base64
 * JSON reply. It then maps each element of info onto a ContactPerson. It ends with message 2 and
 * the list, or with message 3 on a non-1 response code or any exception.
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

import com.belnonex.xiniu.model.ContactPerson;
import com.belnonex.xiniu.model.UserInfo;
import com.belnonex.xiniu.session.AppConfig;
import com.belnonex.xiniu.session.PrefsManager;
import com.belnonex.xiniu.util.http.HttpHelper;

/**
 * 读取人脉的背景的任务
 * 
 */
public class DegreeNetworkIntroTask extends BaseHandlerThread {

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文
	 * @param handler
	 *            后台线程处理者
	 */
	public DegreeNetworkIntroTask(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	@Override
	public void run() {
		sendMessage(1, "");
		try {
			String url = AppConfig.baseUrl
					+ "/mapi/index.php?act=degree_network&act_2=intro";

			// There is no null or login check here; if getUser returns null, reading user.mobile
			// throws NullPointerException, which the catch reports as the generic message 3.
			UserInfo user = PrefsManager.getInstance().getUser();
			Map<String, Object> paramsMap = new HashMap<String, Object>();
			paramsMap.put("mobile", "" + user.mobile);
			// The password is put in as is, not concatenated, so a null password stays null in the
			// map.
			paramsMap.put("pwd", user.password);
			paramsMap.put("user_id", "" + user.userId);

			byte[] result = HttpHelper.httpPostWithParams(context, url,
					paramsMap);
			String decoded = new String(result, "UTF-8");
			String tmp = new String(Base64.decode(decoded, Base64.DEFAULT));

			JSONObject jsonObj = new JSONObject(tmp);

			int responseCode = jsonObj.getInt("response_code");

			if (responseCode != 1) {
				sendMessage(3, "返回数据失败");
				return;
			}

			// 读出背景介绍列表
			JSONArray infoArray = jsonObj.getJSONArray("info");
			List<ContactPerson> intro = new ArrayList<ContactPerson>();
			for (int i = 0; i < infoArray.length(); i++) {
				JSONObject introObj = infoArray.getJSONObject(i);
				ContactPerson contactPerson = new ContactPerson();
				// Server fields land in differently named slots: user_name goes to name, avatar to
				// email and ib_type_str to phone, and readers of the list have to use this
				// mapping.
				contactPerson.name = introObj.getString("user_name");
				contactPerson.email = introObj.getString("avatar");
				contactPerson.phone = introObj.getString("ib_type_str");
				intro.add(contactPerson);
			}

			// An empty info array yields an empty list, which is still sent as success.
			sendMessage(2, intro);
		} catch (Exception e) {
			e.printStackTrace();
			sendMessage(3, "出现异常错误");
		}
	}
}

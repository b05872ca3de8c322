/*
 * Adds or removes a relation to another user on the server and reports the outcome through the
 * handler. run requires a stored, logged-in user, picks the endpoint from the action value, posts
 * the target id and decodes the Base64 JSON reply. It sends message 2 with an empty payload on
 * response_code 1, or message 3 otherwise or on any exception.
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
 * 对于用户的操作任务
 * 
 */
public class FriendActionTask extends BaseHandlerThread {

	/** 要操作的目标 */
	private int targetId;

	/** 要执行的行为 */
	private int action;

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文
	 * @param handler
	 *            处理对象
	 * @param targetId
	 *            目标编号
	 * @param action
	 *            动作编号
	 */
	public FriendActionTask(Context context, Handler handler, int targetId,
			int action) {
		this.context = context;
		this.handler = handler;
		this.targetId = targetId;
		this.action = action;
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

			// action 0 selects act_2=delete; any other value, for example 1 or -1, selects
			// act_2=add.
			String url = AppConfig.baseUrl
					+ "/mapi/index.php?act=friend&act_2="
					+ (action == 0 ? "delete" : "add");

			Map<String, Object> params = new HashMap<String, Object>();
			// Only target_id is posted; the user is checked above, but none of its fields go into
			// the request.
			params.put("target_id", "" + targetId);

			byte[] result = HttpHelper.httpPostWithParams(context, url, params);
			String decoded = new String(result, "UTF-8");
			String tmp = new String(Base64.decode(decoded, Base64.DEFAULT));

			JSONObject jsonObj = new JSONObject(tmp);

			int responseCode = jsonObj.getInt("response_code");

			if (responseCode != 1) {
				sendMessage(3, "返回数据失败");
				return;
			}

			// Success carries no data; the handler only learns that the request went through.
			sendMessage(2, "");
		} catch (Exception e) {
			e.printStackTrace();
			sendMessage(3, "出现异常错误");
		}
	}
}

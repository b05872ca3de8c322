/*
 * Posts a password reset to the forget_pwd endpoint with the mobile, mobile code and new password
 * given to the constructor, then reports through the Handler: code 1 at the start, code 2 with an
 * empty string on success, and code 3 with a text on failure.
 */
package com.belnonex.xiniu.task;

import android.content.Context;
import android.os.Handler;
import android.util.Base64;

import com.belnonex.xiniu.session.AppConfig;
import com.belnonex.xiniu.util.http.HttpHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ForgetPwdTask extends BaseHandlerThread
{
	private long	mobile;
	private int		mobileCode;
	private String	userPwd;

	public ForgetPwdTask(Context context, Handler handler, long mobile, int mobileCode, String userPwd)
	{
		this.context = context;
		this.handler = handler;
		this.mobileCode = mobileCode;
		this.userPwd = userPwd;
		this.mobile = mobile;
	}

	public void run()
	{
		sendMessage(1, "");
		try
		{
			String url = AppConfig.baseUrl + "/mapi/index.php?act=forget_pwd";
			Map<String, String> params = new HashMap<String, String>();
			// Values become strings by concatenation, so a null userPwd would be sent as the text
			// null.
			params.put("mobile", "" + mobile);
			params.put("mobile_code", "" + mobileCode);
			params.put("user_pwd", "" + userPwd);

			byte[] httpResponse = HttpHelper.httpPostWithParams(context, url, params);
			String result = new String(httpResponse, "UTF-8");
			result = new String(Base64.decode(result, Base64.DEFAULT));
			JSONObject json = new JSONObject(result);
			int code = json.getInt("response_code");
			if (code == 1)// 返回成功
			{
				sendMessage(2, "");
			}
			else
			{
				// The server's msg is passed on when it is present, and otherwise the fixed
				// fallback text is sent.
				sendMessage(3, json.optString("msg", "返回数据失败"));
			}
		}
		catch (Exception e)
		{
			// Network, Base64 and JSON failures all end up here and report the same generic text.
			e.printStackTrace();
			sendMessage(3, "出现异常错误");
		}
	}
}

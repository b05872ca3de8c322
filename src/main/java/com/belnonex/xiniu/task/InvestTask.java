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
 * Submits an invest request for dealId, using the stored user's mobile, pwd and userId.
 */
public class InvestTask extends BaseHandlerThread {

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

			String url = AppConfig.baseUrl + "/mapi/index.php?act=user_do&act_2=invest";
			Map<String, String> map = new HashMap<String, String>();
			map.put("mobile", "" + mobile);
			map.put("pwd", "" + pwd);
			map.put("user_id", "" + userId);
			map.put("invest_type", "" + investType);
			map.put("deal_id", "" + dealId);
			// investType 0 sends no amount or desc. Any other type sends both, and a null desc
			// goes out as the text "null".
			if (investType != 0) {
				map.put("amount", "" + amount);
				map.put("desc", "" + desc);
			}
			byte[] datas = HttpHelper.httpPostWithParams(context, url, map);
			String ret = new String(datas, "UTF-8");
			ret = new String(Base64.decode(ret, Base64.DEFAULT));
			JSONObject jObj = new JSONObject(ret);
			int responseCode = jObj.getInt("response_code");
			// A rejection shows the server's msg. Success posts a fixed confirmation text.
			if (responseCode != 1) {
				sendMessage(3, jObj.getString("msg"));
			} else {
				sendMessage(2, "操作成功,稍后工作人员会联系您！");
			}
		} catch (Exception e) {
			e.printStackTrace();
			sendMessage(3, "出现异常错误");
		}
	}

	private int dealId, investType, amount;
	private String desc;

	public InvestTask(Context context, Handler handler, int dealId, int investType, int amount,
			String desc) {
		super();
		this.context = context;
		this.handler = handler;
		this.dealId = dealId;
		this.investType = investType;
		this.amount = amount;
		this.desc = desc;
	}
}

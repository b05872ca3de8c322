package com.belnonex.xiniu.task;

import android.content.Context;
import android.os.Handler;
import android.util.Base64;

import com.belnonex.xiniu.session.AppConfig;
import com.belnonex.xiniu.session.PrefsManager;
import com.belnonex.xiniu.model.CardWrapper;
import com.belnonex.xiniu.model.UserInfo;
import com.belnonex.xiniu.util.http.HttpHelper;

import org.json.JSONObject;

/**
 * Fetches the account amounts and posts them in a CardWrapper with 2.
 */
public class MoneyInfoTask extends BaseHandlerThread {

	@Override
	public void run() {
		sendMessage(1, "");
		try {
			UserInfo user = PrefsManager.getInstance().getUser();

			long mobile = user.mobile;
			String pwd = user.password;
			int userId = user.userId;

			String url = AppConfig.baseUrl + "/mapi/index.php?act=user_money&act_2=index";
			byte[] datas = HttpHelper.httpPost(context, url);
			String ret = new String(datas, "UTF-8");
			ret = new String(Base64.decode(ret, Base64.DEFAULT));
			JSONObject jObj = new JSONObject(ret);
			int responseCode = jObj.getInt("response_code");
			if (responseCode != 1) {
				sendMessage(3, "返回数据失败");
				return;
			}
			JSONObject infoObj = jObj.getJSONObject("info");
			CardWrapper cardWrapper = new CardWrapper();
			// detail is taken from getDetail() before the fields below are written into it.
			cardWrapper.detail = cardWrapper.getDetail();
			JSONObject amountsObj = infoObj.getJSONObject("amounts");
			cardWrapper.detail.userId = amountsObj.getInt("user_id");
			// The amounts and "updated" stay strings exactly as sent. Nothing here parses them as
			// numbers, so any formatting is up to the receiver.
			cardWrapper.detail.totalAmount = amountsObj.getString("total_amount");
			cardWrapper.detail.withdrawAmount = amountsObj.getString("withdraw_amount");
			cardWrapper.detail.alreadyWithdrawAmount = amountsObj
					.getString("already_withdraw_amount");
			cardWrapper.detail.updated = amountsObj.getString("updated");
			sendMessage(2, cardWrapper);
		} catch (Exception e) {
			e.printStackTrace();
			sendMessage(3, "出现异常错误");
		}
	}

	public MoneyInfoTask(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

}

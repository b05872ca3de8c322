package com.belnonex.xiniu.task;

import android.content.Context;
import android.os.Handler;
import android.util.Base64;

import com.belnonex.xiniu.session.AppConfig;
import com.belnonex.xiniu.util.http.HttpHelper;

import java.util.Map;

import org.json.JSONObject;

public class AddDealTask extends BaseHandlerThread {

	@Override
	public void run() {
		sendMessage(1, "");
		try {
			String url = AppConfig.baseUrl + "/mapi/index.php?act=user_do&act_2=add_new_deal";
			byte[] datas = HttpHelper.httpPostWithParams(context, url, params);
			String ret = new String(datas, "UTF-8");
			ret = new String(Base64.decode(ret, Base64.DEFAULT));
			JSONObject jObj = new JSONObject(ret);
			int responseCode = jObj.getInt("response_code");
			if (responseCode != 1) {
				sendMessage(3, "返回数据失败");
				return;
			}
			// Success posts the server's msg text. A rejection shows a fixed text instead.
			sendMessage(2, jObj.getString("msg"));
		} catch (Exception e) {
			e.printStackTrace();
			sendMessage(3, "出现异常错误");
		}

	}

	private Map params;

	/**
	 * Call this before the thread starts, because run sends whatever map is set at that moment.
	 */
	public void setParams(Map params) {
		this.params = params;
	}

	public AddDealTask(Context context, Handler handler) {
		super();
		this.context = context;
		this.handler = handler;
	}

}

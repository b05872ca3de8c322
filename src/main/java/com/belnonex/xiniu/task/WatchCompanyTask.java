package com.belnonex.xiniu.task;

import android.content.Context;
import android.os.Handler;
import android.util.Base64;

import com.belnonex.xiniu.session.AppConfig;
import com.belnonex.xiniu.util.http.HttpHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Sends a watch request for stockCode and watchType, which the server reads as "stock_code" and
 * "type".
 */
public class WatchCompanyTask extends BaseHandlerThread {

	@Override
	public void run() {
		sendMessage(1, "");
		try {
			String url = AppConfig.baseUrl + "/mapi/index.php?act=company_do&act_2=watch";
			Map<String, String> map = new HashMap<String, String>();
			map.put("stock_code", "" + stockCode);
			map.put("type", "" + watchType);
			byte[] datas = HttpHelper.httpPostWithParams(context, url, map);
			String ret = new String(datas, "UTF-8");
			ret = new String(Base64.decode(ret, Base64.DEFAULT));
			JSONObject jObj = new JSONObject(ret);
			int responseCode = jObj.getInt("response_code");
			// A rejection posts the server's msg with 3. Success posts an empty string with 2, so
			// callers go by the code alone.
			if (responseCode != 1) {
				sendMessage(3, jObj.getString("msg"));
			} else {
				sendMessage(2, "");
			}
		} catch (Exception e) {
			e.printStackTrace();
			sendMessage(3, "出现异常错误");
		}
	}

	private int stockCode, watchType;

	public WatchCompanyTask(Context context, Handler handler, int stockCode, int watchType) {
		super();
		this.context = context;
		this.handler = handler;
		this.watchType = watchType;
		this.stockCode = stockCode;
	}

}

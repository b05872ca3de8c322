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
 * Posts a comment on stockCode.
 */
public class CommentTask extends BaseHandlerThread {

	@Override
	public void run() {
		sendMessage(1, "");
		try {
			String url = AppConfig.baseUrl + "/mapi/index.php?act=company_do&act_2=comment";
			Map<String, String> map = new HashMap<String, String>();
			map.put("stock_code", "" + stockCode);
			map.put("content", content);
			byte[] datas = HttpHelper.httpPostWithParams(context, url, map);
			String ret = new String(datas, "UTF-8");
			ret = new String(Base64.decode(ret, Base64.DEFAULT));
			JSONObject jObj = new JSONObject(ret);
			int responseCode = jObj.getInt("response_code");
			if (responseCode != 1) {
				sendMessage(3, jObj.getString("msg"));
			} else {
				// On success, the server's integer info is posted as an Integer. An info that is
				// not an integer throws and is reported as 3.
				sendMessage(2, Integer.valueOf(jObj.getInt("info")));
			}
		} catch (Exception e) {
			e.printStackTrace();
			sendMessage(3, "出现异常错误");
		}
	}

	private String content;
	private int stockCode;

	public CommentTask(Context context, Handler handler, int stockCode, String content) {
		super();
		this.context = context;
		this.handler = handler;
		this.stockCode = stockCode;
		this.content = content;
	}

}

package com.belnonex.xiniu.task;

import android.content.Context;
import android.os.Handler;
import android.util.Base64;

import com.belnonex.xiniu.session.AppConfig;
import com.belnonex.xiniu.util.Util;
import com.belnonex.xiniu.util.http.HttpHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches one page of money records for operationCode and posts the list together with the total
 * count.
 */
public class MoneyRecordTask extends BaseHandlerThread {

	@Override
	public void run() {
		sendMessage(1, "");
		try {
			String url = AppConfig.baseUrl + "/mapi/index.php?act=user_money&act_2=amount";
			Map<String, String> map = new HashMap<String, String>();
			map.put("p", "" + page);
			map.put("opc", "" + operationCode);
			byte[] datas = HttpHelper.httpPostWithParams(context, url, map);
			String ret = new String(datas, "UTF-8");
			ret = new String(Base64.decode(ret, Base64.DEFAULT));
			JSONObject jObj = new JSONObject(ret);
			int responseCode = jObj.getInt("response_code");
			if (responseCode != 1) {
				sendMessage(3, jObj.getString("msg"));
			} else {
				JSONObject infoObj = jObj.getJSONObject("info");
				int count = infoObj.getInt("count");
				List list = new ArrayList();
				JSONArray array = infoObj.getJSONArray("lists");
				for (int i = 0; i < array.length(); i++) {
					JSONObject recordObj = array.getJSONObject(i);
					Map item = new HashMap();
					item.put("mode", recordObj.getString("mode"));
					double money = recordObj.getDouble("money");
					// Positive amounts get a leading plus, while zero and negatives are shown as
					// they are. For example, 50.0 becomes "+50.0" and -20.0 stays "-20.0".
					item.put("money", money > 0 ? "+" + money : "" + money);
					item.put("time", Util.formatDateTime(recordObj.getLong("time")));
					list.add(item);
				}
				// count is the server's total, separate from this page's list size, and is passed
				// as the extra value for paging.
				sendMessage(2, list, count);
			}
		} catch (Exception e) {
			e.printStackTrace();
			sendMessage(3, "出现异常错误");
		}
	}

	private int page, operationCode;

	public MoneyRecordTask(Context context, Handler handler, int page, int operationCode) {
		super();
		this.context = context;
		this.handler = handler;
		this.page = page;
		this.operationCode = operationCode;
	}

}

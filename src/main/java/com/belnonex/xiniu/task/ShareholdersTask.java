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
 * Looks up shareholdings for a name and posts a list of maps keyed stock_code, share_num,
 * share_rate and company_name.
 */
public class ShareholdersTask extends BaseHandlerThread {

	@Override
	public void run() {
		sendMessage(1, "");
		try {
			String url = AppConfig.baseUrl + "/mapi/index.php?act=companys&act_2=shareholders";
			Map<String, String> map = new HashMap<String, String>();
			map.put("name", name);
			byte[] datas = HttpHelper.httpPostWithParams(context, url, map);
			String ret = new String(datas, "UTF-8");
			ret = new String(Base64.decode(ret, Base64.DEFAULT));
			JSONObject jObj = new JSONObject(ret);
			int responseCode = jObj.getInt("response_code");
			if (responseCode != 1) {
				sendMessage(3, "返回数据失败");
				return;
			}
			JSONArray jArray = jObj.getJSONArray("info");
			List lists = new ArrayList();
			for (int i = 0; i < jArray.length(); i++) {
				Map item = new HashMap();
				JSONObject obj = jArray.getJSONObject(i);
				item.put("stock_code", obj.getString("stock_code"));
				// share_num arrives as a string and must parse as a long, or the whole list fails
				// with 3.
				item.put("share_num", Util.formatMoney(Long.parseLong(obj.getString("share_num"))));
				// The rate is kept as sent with a percent sign added, so "12.5" becomes "12.5%".
				item.put("share_rate", obj.getString("share_rate") + "%");
				item.put("company_name", obj.getString("company_name"));
				lists.add(item);
			}
			sendMessage(2, lists);
		} catch (Exception e) {
			e.printStackTrace();
			sendMessage(3, "出现异常错误");
		}

	}
	private String name;
	public ShareholdersTask(Context context, Handler handler, String name) {
		super();
		this.context = context;
		this.handler = handler;
		this.name = name;
	}
}

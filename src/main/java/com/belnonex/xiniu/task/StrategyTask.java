package com.belnonex.xiniu.task;

import android.content.Context;
import android.os.Handler;
import android.util.Base64;

import com.belnonex.xiniu.model.GroupNode;
import com.belnonex.xiniu.model.InvestorProfile;
import com.belnonex.xiniu.session.AppConfig;
import com.belnonex.xiniu.util.http.HttpHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class StrategyTask extends BaseHandlerThread {
	private int cateId;
	private String kind;

	public StrategyTask(Context context, Handler handler, int id,
			String kind) {
		this.context = context;
		this.handler = handler;

		this.cateId = id;
		this.kind = kind;
	}

	@Override
	public void run() {
		sendMessage(1, "");

		try {
			String url = "";
			if (kind.equals("strategy")) {
				url = AppConfig.baseUrl
						+ "/mapi/index.php?act=invest_strategy&act_2=get_strategy";
			} else {
				url = AppConfig.baseUrl
						+ "/mapi/index.php?act=invest_strategy&act_2=get_concept";
			}

			Map<String, String> params = new HashMap<String, String>();
			params.put("cate_id", "" + cateId);

			byte[] b = HttpHelper.httpPostWithParams(context, url, params);

			String response = new String(b, "UTF-8");

			response = new String(Base64.decode(response, Base64.DEFAULT));

			JSONObject rootObject = new JSONObject(response);

			if (rootObject.getInt("response_code") != 1) {
				sendMessage(3, "返回数据失败");
			} else {
				GroupNode listStth = new GroupNode();

				if (kind.equals("strategy")) {
					JSONObject objectInfo = rootObject.getJSONObject("info");

					listStth.title = objectInfo.getString("desc");
					listStth.level = objectInfo.getInt("publish_date");
					
					JSONArray listArray = objectInfo.getJSONArray("tb_content");

					for (int i = 0; i < listArray.length(); i++) {
						JSONArray listObj = listArray.getJSONArray(i);

						InvestorProfile sthItem = new InvestorProfile();

						/* 获取组成员 */

						JSONArray obj = listObj.getJSONArray(0);

						sthItem.id = obj.getInt(1);
						sthItem.name = obj.getString(0);

						String strMoney = listArray.getJSONArray(i).getString(
								1);
						sthItem.amount = strMoney.equals("") ? 0 : Float
								.parseFloat(strMoney);

						String strRate = listArray.getJSONArray(i).getString(2);
						sthItem.rate = strRate.equals("") ? 0 : Float
								.parseFloat(strRate);

						listStth.children.add(sthItem);
					}
				} else {
					JSONArray listArray = rootObject.getJSONArray("info");

					for (int i = 0; i < listArray.length(); i++) {
						JSONObject stockObj = listArray.getJSONObject(i);
						InvestorProfile sthItem = new InvestorProfile();
						sthItem.id = Integer.parseInt(stockObj.getString("stock_code"));
						sthItem.name = stockObj.getString("name");
						sthItem.amount = Float.parseFloat(stockObj.getString("last_px"));
						sthItem.rate = Float.parseFloat(stockObj.getString("px_change_rate"));
						listStth.children.add(sthItem);
					}
				}

				sendMessage(2, listStth);
			}
		} catch (Exception e) {
			e.printStackTrace();

			sendMessage(3, "出现异常错误");
		}
	}
}

/*
 * Loads either one investment strategy or one concept's stocks for a category id, and returns them
 * as a GroupNode whose children are InvestorProfile entries. A kind of "strategy" selects the
 * get_strategy endpoint and its nested-array reply format. Any other kind selects get_concept and
 * an array of objects. The category id is posted as cate_id. Code 2 carries the group; a non-1
 * response_code or an exception sends code 3.
 */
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
	/**
	 * This is compared with "strategy" twice in run, once for the URL and once for the parser, so
	 * the endpoint and the parsing branch always agree.
	 */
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
				GroupNode group = new GroupNode();

				if (kind.equals("strategy")) {
					JSONObject objectInfo = rootObject.getJSONObject("info");

					group.title = objectInfo.getString("desc");
					// publish_date is read as an int and stored in level.
					group.level = objectInfo.getInt("publish_date");
					
					// Each tb_content row is an array. Element 0 is itself an array of [name, id],
					// element 1 is the amount text and element 2 is the rate text. For example,
					// [["Alpha",600001],"12.5",""] gives id 600001, name Alpha, amount 12.5 and
					// rate 0.
					JSONArray listArray = objectInfo.getJSONArray("tb_content");

					for (int i = 0; i < listArray.length(); i++) {
						JSONArray listObj = listArray.getJSONArray(i);

						InvestorProfile stock = new InvestorProfile();

						/* 获取组成员 */

						JSONArray obj = listObj.getJSONArray(0);

						stock.id = obj.getInt(1);
						stock.name = obj.getString(0);

						String strMoney = listArray.getJSONArray(i).getString(
								1);
						// An empty string maps to 0. Any other non-numeric text throws
						// NumberFormatException and fails the whole task.
						stock.amount = strMoney.equals("") ? 0 : Float
								.parseFloat(strMoney);

						String strRate = listArray.getJSONArray(i).getString(2);
						stock.rate = strRate.equals("") ? 0 : Float
								.parseFloat(strRate);

						group.children.add(stock);
					}
				} else {
					JSONArray listArray = rootObject.getJSONArray("info");

					for (int i = 0; i < listArray.length(); i++) {
						JSONObject stockObj = listArray.getJSONObject(i);
						InvestorProfile stock = new InvestorProfile();
						// stock_code, last_px and px_change_rate arrive as strings and are parsed
						// here. An empty value throws in this branch, and a code such as "000001"
						// becomes 1.
						stock.id = Integer.parseInt(stockObj.getString("stock_code"));
						stock.name = stockObj.getString("name");
						stock.amount = Float.parseFloat(stockObj.getString("last_px"));
						stock.rate = Float.parseFloat(stockObj.getString("px_change_rate"));
						group.children.add(stock);
					}
				}

				sendMessage(2, group);
			}
		} catch (Exception e) {
			e.printStackTrace();

			sendMessage(3, "出现异常错误");
		}
	}
}

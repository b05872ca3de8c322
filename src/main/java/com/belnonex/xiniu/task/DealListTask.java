/*
 * Loads one page of the deal list on a background thread, filtered by a tab type and ordered by a
 * sort type, and reports through the handler. run sends message 1, posts page, sort type and type,
 * and decodes the Base64 JSON reply. It then turns each entry of info.lists into a partly filled
 * DealDetail. It finishes with message 2 carrying the list and the total count, or with message 3
 * on a non-1 response code or any exception.
 */
package com.belnonex.xiniu.task;

import android.content.Context;
import android.os.Handler;
import android.util.Base64;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.belnonex.xiniu.model.DealDetail;
import com.belnonex.xiniu.session.AppConfig;
import com.belnonex.xiniu.util.http.HttpHelper;

/**
 * 项目列表的任务泪
 * 
 */
public class DealListTask extends BaseHandlerThread {

	/** 页码 */
	private int page;

	/** 排序类型 */
	private int sortType;
	/** 分类（所选tab的type） */
	private String type;

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文
	 * @param handler
	 *            处理对象
	 * @param page
	 *            页码
	 * @param sortType
	 *            排序类型
	 */
	public DealListTask(Context context, Handler handler, int page, int sortType, String type) {
		this.context = context;
		this.handler = handler;
		this.page = page;
		this.sortType = sortType;
		this.type = type;
	}

	@Override
	public void run() {
		sendMessage(1, "");
		try {
			String url = AppConfig.baseUrl
					+ "/mapi/index.php?act=deals2&act_2=gets";

			Map<String, Object> params = new HashMap<String, Object>();
			// The server names the page parameter p and the sort parameter opc; type is put in as
			// given, without the empty-string concatenation.
			params.put("p", "" + page);
			params.put("opc", "" + sortType);
			params.put("type", type);

			byte[] result = HttpHelper.httpPostWithParams(context, url, params);
			String decoded = new String(result, "UTF-8");
			String tmp = new String(Base64.decode(decoded, Base64.DEFAULT));

			JSONObject jsonObj = new JSONObject(tmp);

			int responseCode = jsonObj.getInt("response_code");

			if (responseCode != 1) {
				sendMessage(3, "返回数据失败");
				return;
			}

			// 获取总共的ipo数据个数。
			JSONObject infoObj = jsonObj.getJSONObject("info");

			List<DealDetail> dealDetailList = new ArrayList<DealDetail>();
			// count is read from info apart from the list, so it can differ from the number of
			// entries on this page.
			int count = infoObj.getInt("count");

			// 获取详细的列表
			JSONArray listObj = infoObj.getJSONArray("lists");
			for (int i = 0; i < listObj.length(); i++) {
				JSONObject tmpObj = listObj.getJSONObject(i);

				DealDetail dealDetail = new DealDetail();
				// Only the fields shown in a list row are set here; deal_id, price and the other
				// detail fields are not read.
				dealDetail.name = tmpObj.getString("name");
				dealDetail.stockCode = tmpObj.getInt("stock_code");
				dealDetail.totalAmount = tmpObj.getString("total_amount");
				dealDetail.tranMode = tmpObj.getInt("tran_mode");
				dealDetail.broker = tmpObj.getString("broker");
				dealDetail.category = tmpObj.getString("category");
				dealDetail.updateTime = tmpObj.getString("update_time");
				dealDetailList.add(dealDetail);
			}

			// This overload passes count as a third value alongside the list.
			sendMessage(2, dealDetailList, count);
		} catch (Exception e) {
			e.printStackTrace();
			sendMessage(3, "出现异常错误");
		}
	}

}

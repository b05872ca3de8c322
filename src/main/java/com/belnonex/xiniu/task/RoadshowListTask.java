/*
 * Background job that fetches roadshow entries and delivers them as a list of RoadshowItem with a
 * count. type 0 asks for the paged list with p and opc; any other type asks for today's entries
 * with no parameters. Status 1 goes first, then 2 with the list and count, or 3 on a bad
 * response_code or any error. Two reply shapes are accepted for info.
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

import com.belnonex.xiniu.session.AppConfig;
import com.belnonex.xiniu.model.RoadshowItem;
import com.belnonex.xiniu.util.http.HttpHelper;

public class RoadshowListTask extends BaseHandlerThread {
	/**
	 * 0 means the paged list. For any other value, page and order are ignored.
	 */
	private int type;
	private int page;
	private int order;

	public RoadshowListTask(Context context, Handler handler, int type,
			int page, int order) {
		this.context = context;
		this.handler = handler;
		this.type = type;
		this.page = page;
		this.order = order;
	}

	@Override
	public void run() {
		sendMessage(1, "");
		try {
			String url = "";
			Map<String, String> map = new HashMap<String, String>();
			if (type == 0) {
				url = AppConfig.baseUrl
						+ "/mapi/index.php?act=roadshow&act_2=lists";
				map.put("p", page + "");
				map.put("opc", order + "");
			} else {
				url = AppConfig.baseUrl
						+ "/mapi/index.php?act=roadshow&act_2=today";
			}

			// For the today request the map stays empty, so an empty parameter set is posted.
			byte[] data = HttpHelper.httpPostWithParams(context, url, map);
			String strResult = new String(data, "UTF-8");
			strResult = new String(Base64.decode(strResult, Base64.DEFAULT));
			JSONObject json = new JSONObject(strResult);
			if (json.getInt("response_code") != 1) {
				sendMessage(3, "返回数据失败");
			} else {
				JSONArray array = null;
				int count = 0;
				// First info is read as an object holding lists and count. If that throws, info
				// itself is used as the array and its length as the count. For example, info
				// [a,b,c] gives count 3, while an object with count 40 and three lists entries
				// gives count 40.
				try {
					JSONObject infoObj = json.getJSONObject("info");
					array = infoObj.getJSONArray("lists");
					count = infoObj.getInt("count");
				} catch (Exception e) {
					array = json.getJSONArray("info");
					count = array.length();
				}
				List<RoadshowItem> itemList = new ArrayList<RoadshowItem>();
				for (int i = 0; i < array.length(); i++) {
					// The cast assumes each entry is an object; anything else throws and fails the
					// whole list.
					JSONObject obj = (JSONObject) array.get(i);
					RoadshowItem item = new RoadshowItem();
					item.id = obj.getInt("id");// ID
					item.adminCode = obj.getString("admin_code");
					item.attach = obj.getString("attach");
					item.baseCount = obj.getInt("base_count");
					// date is read as an integer, while date_str holds text ready for display.
					item.date = obj.getInt("date");// 路演时间
					item.dateStr = obj.getString("date_str");// 路演时间，格式化好的显示
					item.dealId = obj.getInt("deal_id");
					item.desc = obj.getString("desc");// 说明
					item.isEffect = obj.getInt("is_effect");// 是否有效
					item.name = obj.getString("name");// 路演名字
					item.pdfUrl = obj.getString("pdf_url");// PDF文件地址
					item.qrCodeUrl = obj.getString("qr_code_url");// 路演二维码地址
					item.signupCount = obj.getInt("signup_count");// 已报名人数
					item.signupStatus = obj.getInt("signup_status");
					item.status = obj.getInt("status");
					item.stockCode = obj.getInt("stock_code");// 公司代码
					item.weixinPublicCode = obj.getString("weixin_public_code");// 公众号二维码
					itemList.add(item);
				}
				sendMessage(2, itemList, count);
			}
		} catch (Exception e) {
			e.printStackTrace();
			sendMessage(3, "出现异常错误");
		}
	}

}

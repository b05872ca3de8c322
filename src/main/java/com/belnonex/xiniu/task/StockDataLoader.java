/*
 * Loads a stock's quote detail for the logged-in user and returns it as a StockDetail. It checks
 * the stored user first and stops with code 3 when there is none or it is not logged in. Otherwise
 * it POSTs mobile, password, user id and stock code, then decodes the Base64 JSON reply. On
 * response_code 1 it copies the info fields, narrowing doubles to float, and parses the trend
 * string into FilterOption entries. Code 1 precedes the work and code 2 carries the result.
 */
package com.belnonex.xiniu.task;

import android.content.Context;
import android.os.Handler;
import android.util.Base64;

import com.belnonex.xiniu.model.FilterOption;
import com.belnonex.xiniu.model.StockDetail;
import com.belnonex.xiniu.model.UserInfo;
import com.belnonex.xiniu.session.AppConfig;
import com.belnonex.xiniu.session.PrefsManager;
import com.belnonex.xiniu.util.http.HttpHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class StockDataLoader extends BaseHandlerThread{
	
	private int stockCode;
	
	public StockDataLoader(Context context, Handler handler, int stockCode) {
		this.context = context;
		this.handler = handler;
		this.stockCode = stockCode;
	}

	@Override
	public void run() {
		sendMessage(1, "");
		try {
			UserInfo user = PrefsManager.getInstance().getUser();
			// A null user and a logged-out user both return early with the same text, before any
			// network call.
			if(user == null) {
				sendMessage(3, "用户没有登陆");
				return;
			}
			if(!user.isLoggedIn()) {
				sendMessage(3, "用户没有登陆");
				return;
			}

			long mobile = user.mobile;
			String pwd = user.password;
			int userId = user.userId;
			
			String uri = AppConfig.baseUrl + "/mapi/index.php?act=company&act_2=show";
			Map<String, String> params = new HashMap<String, String>();
			params.put("mobile", mobile + "");
			params.put("pwd", pwd + "");
			params.put("user_id", userId + "");
			params.put("stock_code", this.stockCode + "");
			
			byte[] data = HttpHelper.httpPostWithParams(context, uri, params);
			// 解析数据
			String result = new String(data, "UTF-8");
			
			result = new String(Base64.decode(result, Base64.DEFAULT));
			JSONObject json = new JSONObject(result);
			
			if(json.getInt("response_code") == 1) {
				JSONObject infoObj = json.getJSONObject("info");
				StockDetail item = new StockDetail();
				// Every field is required. Any missing key throws JSONException, so a single
				// absent field yields code 3 and no partial StockDetail.
				item.bidGroup = infoObj.getString("bid_grp");
				item.businessAmount = infoObj.getInt("business_amount");
				item.dataTime = infoObj.getString("data_time");
				item.followCount = infoObj.getInt("follow_count");
				// getDouble is cast to float, which keeps only about seven significant digits.
				item.highPx = (float)infoObj.getDouble("high_px");
				item.lastPx = (float)infoObj.getDouble("last_px");
				item.lowPx = (float)infoObj.getDouble("low_px");
				item.marketValue = infoObj.getString("market_value");
				item.offerGroup = infoObj.getString("offer_grp");
				item.openPx = (float)infoObj.getDouble("open_px");
				item.peRate = (float)infoObj.getDouble("pe_rate");
				item.preclosePx = (float)infoObj.getDouble("preclose_px");
				item.pxChange = (float)infoObj.getDouble("px_change");
				item.pxChangeRate = (float)infoObj.getDouble("px_change_rate");
				item.tranMode = infoObj.getInt("tran_mode");
				item.isFollowing = infoObj.getInt("u_is_follow");
				item.turnoverRatio = (float)infoObj.getDouble("turnover_ratio");
				item.trend = new ArrayList<FilterOption>();
				item.dealId = infoObj.getInt("deal_id");
				String trend = infoObj.getString("trend");
				// trend is a "|"-separated list of comma-separated entries, and | is escaped
				// because split takes a regex. For example, "a,1.5,2.0,3|b,1,2" gives one
				// FilterOption (label a, minScore 1.5, maxScore 2.0, sortOrder 3), and the
				// three-field second entry is skipped.
				String[] trendItems = trend.split("\\|");
				for(int j=0; j<trendItems.length; j++) {
					String[] trendItem = trendItems[j].split(",");
					// Entries without exactly four fields are dropped. A non-numeric part in a
					// four-field entry throws and ends the whole load as code 3.
					if(trendItem.length == 4) {
						FilterOption filter = new FilterOption();
						filter.label = trendItem[0];
						filter.minScore = Float.parseFloat(trendItem[1]);
						filter.maxScore = Float.parseFloat(trendItem[2]);
						filter.sortOrder = Integer.parseInt(trendItem[3]);
						item.trend.add(filter);
					}
				}
				
				sendMessage(2, item);
			}
			else {
				sendMessage(3, "返回数据失败");
			}
		}
		catch(Exception e) {
			e.printStackTrace();
			sendMessage(3, "出现异常错误");
		}
		
	}

}

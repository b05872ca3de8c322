/*
 * Background job that loads the five-day trend for one stock code and returns it as a list of
 * LocationPoint. The decoded reply's info string is split into rows by '|' and into columns by
 * ','. Status 1 goes first, then 2 with the points, or 3 when response_code is not 1 or anything
 * throws.
 */
package com.belnonex.xiniu.task;

import android.content.Context;
import android.os.Handler;
import android.util.Base64;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import com.belnonex.xiniu.session.AppConfig;
import com.belnonex.xiniu.model.LocationPoint;
import com.belnonex.xiniu.util.Logger;
import com.belnonex.xiniu.util.http.HttpHelper;

public class TrendTask extends BaseHandlerThread{
	private int stockCode;

	public TrendTask(Context context, Handler handler, int stockCode) {
		this.context = context;
		this.handler = handler;
		this.stockCode = stockCode;
	}

	@Override
	public void run() {
		sendMessage(1, "");
		try {
			String url = AppConfig.baseUrl
					+ "/mapi/index.php?act=company&act_2=kline_trend5day";

			Map<String, String> map = new HashMap<String, String>();
			map.put("stock_code", stockCode + "");
			byte[] data = HttpHelper.httpPostWithParams(context, url, map);
			String strResult = new String(data, "UTF-8");
			strResult = new String(Base64.decode(strResult, Base64.DEFAULT));
			// The whole decoded reply is written to the error log before it is parsed.
			Logger.logError("ddddddddd", strResult);
			JSONObject json = new JSONObject(strResult);
			if (json.getInt("response_code") != 1) {
				sendMessage(3, "返回数据失败");
				return;
			}
			String info = json.getString("info");
			List<LocationPoint> pointList = new ArrayList<LocationPoint>();
			String[] items = info.split("\\|");
			for (int i = 0; i < items.length; i++) {
				String[] units = items[i].split(",");
				// Only rows with exactly four columns are kept. For example, "x,1.5,2.5,3" gives
				// name x, latitude 1.5, longitude 2.5 and zoom 3. Unlike KLineTask, a bad number
				// in a kept row throws out of the loop and fails the whole request.
				if (units.length == 4) {
					LocationPoint point = new LocationPoint();
					point.name = units[0];
					point.latitude = Float.parseFloat(units[1]);
					point.longitude = Float.parseFloat(units[2]);
					point.zoom = Integer.parseInt(units[3]);
					pointList.add(point);
				}

			}
			sendMessage(2, pointList);

		} catch (Exception e) {
			e.printStackTrace();
			sendMessage(3, "出现异常错误");
		}
	}

}

/*
 * Fetches investment strategy categories and parses the pipe-and-comma encoded info string into
 * id/val maps. It saves the raw string through PrefsManager and sends the list of maps with code
 * 2. Code 1 marks the start and code 3 carries the failure text.
 */
package com.belnonex.xiniu.task;

import android.content.Context;
import android.os.Handler;
import android.util.Base64;

import com.belnonex.xiniu.session.AppConfig;
import com.belnonex.xiniu.session.PrefsManager;
import com.belnonex.xiniu.util.http.HttpHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class InvestStrategyTask extends BaseHandlerThread
{
	public InvestStrategyTask(Context context, Handler handler)
	{
		this.context = context;
		this.handler = handler;
	}

	public void run()
	{
		sendMessage(1, "");
		try
		{
			String url = AppConfig.baseUrl + "/mapi/index.php?act=invest_strategy&act_2=get_cates";

			byte[] httpResponse = HttpHelper.httpPost(context, url);
			String result = new String(httpResponse, "UTF-8");
			result = new String(Base64.decode(result, Base64.DEFAULT));
			JSONObject json = new JSONObject(result);
			int code = json.getInt("response_code");
			if (code == 1)// 返回成功
			{
				List<Map<String, String>> categories = new ArrayList<Map<String, String>>();
				String strCategories = json.getString("info");
				// The | must be escaped because split takes a regex, so "1,A|2,B" gives
				// [{id=1,val=A},{id=2,val=B}].
				String[] items = strCategories.split("\\|");
				for (int i = 0; i < items.length; i++)
				{
					String[] idxItems = items[i].split(",");
					Map<String, String> category = new HashMap<String, String>();
					category.put("id", idxItems[0]);
					// An item without a comma throws ArrayIndexOutOfBoundsException here, so
					// nothing is saved and code 3 is sent, and an empty info string fails the same
					// way because it splits into one empty item. Text after a second comma is
					// ignored.
					category.put("val", idxItems[1]);
					categories.add(category);
				}

				// This runs only after every item has parsed, so a malformed string never reaches
				// the preferences.
				PrefsManager.getInstance().saveCate(context, strCategories);
				sendMessage(2, categories);
			}
			else
			{
				sendMessage(3, "返回数据失败");
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			sendMessage(3, "出现异常错误");
		}
	}
}

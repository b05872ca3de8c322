/*
 * Background task that fetches two degree counts from the address book stat endpoint, stores them
 * through PrefsManager and reports to a Handler. run sends code 1 at the start, then either code 2
 * with the DegreeCount on success, or code 3 with an error text when response_code is not 1 or any
 * step throws.
 */
package com.belnonex.xiniu.task;

import android.content.Context;
import android.os.Handler;
import android.util.Base64;

import com.belnonex.xiniu.model.DegreeCount;
import com.belnonex.xiniu.session.AppConfig;
import com.belnonex.xiniu.session.PrefsManager;
import com.belnonex.xiniu.util.http.HttpHelper;

import org.json.JSONObject;

public class AddressBookStatTask extends BaseHandlerThread
{
	public AddressBookStatTask(Context context, Handler handler)
	{
		this.context = context;
		this.handler = handler;
	}

	public void run()
	{
		sendMessage(1, "");
		try
		{
			String url = AppConfig.baseUrl + "/mapi/index.php?act=addressbook&act_2=stat";

			byte[] httpResponse = HttpHelper.httpPost(context, url);
			String result = new String(httpResponse, "UTF-8");
			// The body is Base64 text, so it is decoded and then read with the platform default
			// charset before JSON parsing.
			result = new String(Base64.decode(result, Base64.DEFAULT));
			JSONObject json = new JSONObject(result);
			int code = json.getInt("response_code");
			if (code == 1)// 返回成功
			{
				JSONObject jsonStat = json.getJSONObject("info");
				DegreeCount stat = new DegreeCount();
				// Counts arrive as strings, so "12" becomes 12, and a value that is not a number
				// throws NumberFormatException and ends in code 3.
				stat.oneDegree = Integer.parseInt(jsonStat.getString("one_degree_count"));
				stat.twoDegree = Integer.parseInt(jsonStat.getString("two_degree_count"));

				// The counts are set on the PrefsManager instance before saveDegreeCount runs, and
				// only then is the handler told about them.
				PrefsManager.getInstance().setDegreeCount(stat);
				PrefsManager.getInstance().saveDegreeCount(context);
				sendMessage(2, stat);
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

/*
 * Fetches the investor list by GET and returns it as a list of maps with id, name and date keys,
 * together with the info.new_count value. The server packs all entries into one string: records
 * are separated by | and the fields within a record by commas. Code 1 marks the start, code 2
 * carries the list and count, and code 3 carries a failure message.
 */
package com.belnonex.xiniu.task;

import android.content.Context;
import android.os.Handler;
import android.util.Base64;

import com.belnonex.xiniu.session.AppConfig;
import com.belnonex.xiniu.util.http.BodyRequest;
import com.belnonex.xiniu.util.http.HttpHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class InvestorListTask extends BaseHandlerThread {
	public InvestorListTask(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	@Override
	public void run() {
		sendMessage(1, "");

		try {
			BodyRequest request = new BodyRequest();
			request.context = context;
			request.url = AppConfig.baseUrl + "/mapi/index.php?act=investors&act_2=lists";
			request.listener = null;

			byte[] b = HttpHelper.doGet(request);

			String response = new String(b, "UTF-8");

			response = new String(Base64.decode(response, Base64.DEFAULT));

			JSONObject rootObject = new JSONObject(response);

			JSONObject info = rootObject.getJSONObject("info");

			int newCount = info.getInt("new_count");
			String investors = info.getString("investors");

			List<Map<String, String>> items = new ArrayList<Map<String, String>>();

			// An empty investors string skips the split, so the list stays empty instead of
			// holding one blank entry. For example, "7,Alpha,x|9,Beta,y" gives two maps, the first
			// with id 7, name Alpha and date x.
			if (investors != null && investors.length() > 0) {
				String[] itms = investors.split("\\|");

				for (int i = 0; i < itms.length; i++) {
					Map<String, String> item = new HashMap<String, String>();

					// A record with fewer than three comma fields throws on the index access and
					// fails the whole task; any fields beyond the third are ignored.
					String[] itmsDet = itms[i].split(",");

					item.put("id", itmsDet[0]);
					item.put("name", itmsDet[1]);
					item.put("date", itmsDet[2]);

					items.add(item);
				}
			}

			// new_count is passed as a separate argument alongside the list.
			sendMessage(2, items, newCount);

		} catch (Exception e) {
			e.printStackTrace();

			sendMessage(3, "出现异常错误");
		}
	}
}

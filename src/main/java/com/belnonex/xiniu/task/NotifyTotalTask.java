package com.belnonex.xiniu.task;

import android.content.Context;
import android.os.Handler;
import android.util.Base64;

import com.belnonex.xiniu.session.AppConfig;
import com.belnonex.xiniu.model.ContactStatus;
import com.belnonex.xiniu.model.PairedLists;
import com.belnonex.xiniu.model.ProgressItem;
import com.belnonex.xiniu.util.http.HttpHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches notification totals and posts them as a PairedLists. It sends 1 on start, 2 with the
 * lists on success, and 3 with a text on any failure.
 */
public class NotifyTotalTask extends BaseHandlerThread {

	@Override
	public void run() {
		sendMessage(1, "");
		try {
			String url = AppConfig.baseUrl + "/mapi/index.php?act=notify&act_2=total";
			byte[] datas = HttpHelper.httpPost(context, url);
			String ret = new String(datas, "UTF-8");
			// The response body is Base64 text that wraps the JSON.
			ret = new String(Base64.decode(ret, Base64.DEFAULT));
			JSONObject jObj = new JSONObject(ret);
			int responseCode = jObj.getInt("response_code");
			// Any code other than 1 ends the run with 3, and no lists are sent.
			if (responseCode != 1) {
				sendMessage(3, "返回数据失败");
				return;
			}
			JSONObject infoObj = jObj.getJSONObject("info");
			// primaryList holds the "notify" entries and secondaryList the "message" entries, both
			// in server order.
			PairedLists lists = new PairedLists();
			lists.primaryList = new ArrayList();
			JSONArray notifyArray = infoObj.getJSONArray("notify");
			// An entry missing count, n_type or desc throws, and the whole fetch reports 3.
			for (int i = 0; i < notifyArray.length(); i++) {
				JSONObject obj = notifyArray.getJSONObject(i);
				ProgressItem progressItem = new ProgressItem();
				progressItem.progress = obj.getInt("count");
				progressItem.stepId = obj.getInt("n_type");
				progressItem.note = obj.getString("desc");
				lists.primaryList.add(progressItem);
			}
			lists.secondaryList = new ArrayList();
			JSONArray messageArray = infoObj.getJSONArray("message");
			for (int i = 0; i < messageArray.length(); i++) {
				JSONObject obj = messageArray.getJSONObject(i);
				ContactStatus contactStatus = new ContactStatus();
				contactStatus.desc = obj.getString("desc");
				contactStatus.target_id = obj.getInt("target_id");
				contactStatus.target_name = obj.getString("target_name");
				contactStatus.count = obj.getInt("msg_count");
				lists.secondaryList.add(contactStatus);
			}
			sendMessage(2, lists);
		} catch (Exception e) {
			e.printStackTrace();
			sendMessage(3, "出现异常错误");
		}
	}

	public NotifyTotalTask(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

}

/*
 * Fetches statistics grouped into entries and turns them into ProjectDoc objects for the handler.
 * run posts to the stats endpoint with no parameters and decodes the Base64 JSON reply. For each
 * element of the info array it copies count, type and date into a ProjectDoc and the nested stats
 * object into its detail. It ends with message 2 and the list, or with message 3 carrying the
 * server's msg or the generic error text.
 */
package com.belnonex.xiniu.task;

import android.content.Context;
import android.os.Handler;
import android.util.Base64;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.belnonex.xiniu.model.ProjectDoc;
import com.belnonex.xiniu.model.ProjectDocDetail;
import com.belnonex.xiniu.session.AppConfig;
import com.belnonex.xiniu.util.http.HttpHelper;

/**
 * IPO的统计数据的任务泪
 * 
 */
public class DealStatsTask extends BaseHandlerThread {

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文
	 * @param handler
	 *            处理对象
	 */
	public DealStatsTask(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	@Override
	public void run() {
		sendMessage(1, "");
		try {
			String url = AppConfig.baseUrl
					+ "/mapi/index.php?act=deals2&act_2=get_stats";

			// No user fields are read or sent, so this request does not depend on a stored user.
			byte[] result = HttpHelper.httpPost(context, url);
			String decoded = new String(result, "UTF-8");
			String tmp = new String(Base64.decode(decoded, Base64.DEFAULT));

			JSONObject jsonObj = new JSONObject(tmp);

			int responseCode = jsonObj.getInt("response_code");
			if (responseCode != 1) {
				// Here the failure text comes from the server's msg; if msg is missing, getString
				// throws and the catch sends the generic text instead.
				String errorMsg = jsonObj.getString("msg");
				sendMessage(3, errorMsg);
				return;
			}

			List<ProjectDoc> projectDocList = new ArrayList<ProjectDoc>();

			JSONArray projectsDocs = jsonObj.getJSONArray("info");

			for (int i = 0; i < projectsDocs.length(); i++) {
				JSONObject entry = projectsDocs.getJSONObject(i);

				ProjectDoc projectDoc = new ProjectDoc();
				projectDoc.count = entry.getInt("count");
				projectDoc.type = entry.getString("type");
				projectDoc.date = entry.getString("date");
				// The object returned by getDetail is assigned to detail before its fields are
				// filled, so the stats read below end up on this doc's detail.
				ProjectDocDetail projectDocDetail = projectDoc.getDetail();
				projectDoc.detail = projectDocDetail;

				// 获取stats的内容
				JSONObject stats = entry.getJSONObject("stats");
				// stats.count is kept apart from the entry's own count read above; both must be
				// ints.
				projectDocDetail.count = stats.getInt("count");
				projectDocDetail.totalAmount = stats.getString("total_amount");
				projectDocDetail.pe = stats.getString("pe");
				projectDocList.add(projectDoc);
			}

			sendMessage(2, projectDocList);
		} catch (Exception e) {
			e.printStackTrace();
			// 出现异常
			sendMessage(3, "出现异常错误");
		}
	}
}

/*
 * Fetches the full record of one deal for the logged-in user on a background thread and reports
 * progress to the handler given in the constructor. run sends message 1 first. It then checks the
 * stored user, posts the credentials and deal id, decodes the Base64 reply into JSON and copies
 * the info object into a DealDetail. Success ends with message 2 carrying that DealDetail. Every
 * failure path, including any exception thrown while parsing, ends with message 3 and a text.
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
import com.belnonex.xiniu.model.UserInfo;
import com.belnonex.xiniu.session.AppConfig;
import com.belnonex.xiniu.session.PrefsManager;
import com.belnonex.xiniu.util.http.HttpHelper;

/**
 * 项目详情的任务泪
 * 
 */
public class DealDetailTask extends BaseHandlerThread {

	/** 项目的编号 */
	private int dealId;

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文
	 * @param handler
	 *            处理对象
	 * @param dealId
	 *            项目id（dealId）
	 */
	public DealDetailTask(Context context, Handler handler, int dealId) {
		// context and handler are fields inherited from BaseHandlerThread; context is passed to
		// HttpHelper when the request is made.
		this.context = context;
		this.handler = handler;
		this.dealId = dealId;
	}

	@Override
	public void run() {
		// Message 1 goes out before any check, so the handler gets a start signal even when the
		// task fails at once.
		sendMessage(1, "");

		try {
			UserInfo user = PrefsManager.getInstance().getUser();
			// A missing user and a user whose isLoggedIn is false both give the same not-logged-in
			// message 3 and stop before any network call.
			if (user == null) {
				sendMessage(3, "用户没有登陆");
				return;
			}

			if (!user.isLoggedIn()) {
				sendMessage(3, "用户没有登陆");
				return;
			}

			long mobile = user.mobile;
			String pwd = user.password;
			int userId = user.userId;

			String url = AppConfig.baseUrl
					+ "/mapi/index.php?act=deal2&act_2=show";

			Map<String, Object> params = new HashMap<String, Object>();
			// Each value becomes a String by concatenation with an empty string, so a null
			// password would be sent as the text null.
			params.put("mobile", "" + mobile);
			params.put("pwd", "" + pwd);
			params.put("user_id", "" + userId);
			params.put("deal_id", "" + dealId);

			// The reply body is read as UTF-8 text that is itself Base64; decoding it yields the
			// JSON text parsed next.
			byte[] result = HttpHelper.httpPostWithParams(context, url, params);
			String decoded = new String(result, "UTF-8");
			String tmp = new String(Base64.decode(decoded, Base64.DEFAULT));

			JSONObject jsonObj = new JSONObject(tmp);

			int responseCode = jsonObj.getInt("response_code");

			// Any response_code other than 1 counts as failure; a missing response_code throws and
			// lands in the catch instead.
			if (responseCode != 1) {
				sendMessage(3, "返回数据失败");
				return;
			}

			JSONObject infoObj = jsonObj.getJSONObject("info");

			DealDetail dealDetail = new DealDetail();
			// Each getString or getInt throws if its key is absent or the value cannot be
			// converted, so one missing field fails the whole task with the generic message.
			dealDetail.broker = infoObj.getString("broker");
			dealDetail.category = infoObj.getString("category");
			dealDetail.dealId = infoObj.getInt("deal_id");
			dealDetail.investType = infoObj.getInt("u_invest_type");
			dealDetail.investProgress = infoObj.getString("u_invest_progress");
			dealDetail.name = infoObj.getString("name");
			dealDetail.stockCode = infoObj.getInt("stock_code");
			dealDetail.totalAmount = infoObj.getString("total_amount");
			dealDetail.totalNum = infoObj.getString("total_num");
			dealDetail.tranMode = infoObj.getInt("tran_mode");
			dealDetail.follow = infoObj.getInt("u_follow");
			dealDetail.price = infoObj.getString("price");
			dealDetail.surplusDays = infoObj.getString("surplus_days");

			JSONArray detailObj = infoObj.getJSONArray("detail");
			List<Map<String, String>> detailList = new ArrayList<Map<String, String>>();
			// detail is an array of two-element arrays; for example [["a","b"]] becomes one map
			// {key=a, value=b}, and the server's order is kept.
			for (int i = 0; i < detailObj.length(); i++) {
				Map<String, String> detail = new HashMap<String, String>();
				JSONArray jsonTmpItem = detailObj.getJSONArray(i);
				detail.put("key", jsonTmpItem.getString(0));
				detail.put("value", jsonTmpItem.getString(1));
				detailList.add(detail);
			}

			dealDetail.detail = detailList;

			// The filled DealDetail is the payload of message 2.
			sendMessage(2, dealDetail);
		} catch (Exception e) {
			e.printStackTrace();
			sendMessage(3, "出现异常错误");
		}
	}
}

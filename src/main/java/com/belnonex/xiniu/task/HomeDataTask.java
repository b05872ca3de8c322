/*
 * Loads the home screen data for the stored user and fills a HomeData object from the reply. It
 * stores that object and a token in PrefsManager instead of passing them in the message. run sends
 * message 1, posts the user's credentials, decodes the Base64 JSON reply and reads the info object
 * section by section: deal count, banners, deals, stats, strategy, concept and recommended users.
 * The HomeData goes to PrefsManager after the stats section, and strategy_image_url becomes the
 * PrefsManager token at the end. Message 2 has an empty payload, so callers read the results from
 * PrefsManager; any missing key or bad value ends in message 3.
 */
package com.belnonex.xiniu.task;

import android.content.Context;
import android.os.Handler;
import android.util.Base64;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.belnonex.xiniu.model.CompanyItem;
import com.belnonex.xiniu.model.HomeData;
import com.belnonex.xiniu.model.MeetingInfo;
import com.belnonex.xiniu.model.TripleName;
import com.belnonex.xiniu.model.UserInfo;
import com.belnonex.xiniu.model.UserProfile;
import com.belnonex.xiniu.session.AppConfig;
import com.belnonex.xiniu.session.PrefsManager;
import com.belnonex.xiniu.util.http.HttpHelper;

/**
 * 主页数据的任务泪
 * 
 */
public class HomeDataTask extends BaseHandlerThread {

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文
	 * @param handler
	 *            处理对象
	 */
	public HomeDataTask(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	@Override
	public void run() {
		sendMessage(1, "");
		try {
			// Only a null user is rejected here; isLoggedIn is not consulted, so a stored but
			// logged-out user still makes the request.
			UserInfo user = PrefsManager.getInstance().getUser();
			if (user == null) {
				sendMessage(3, "用户没有登陆");
				return;
			}

			// The endpoint has no act_2 part, unlike the list and stats requests that also use
			// act=deals2.
			String url = AppConfig.baseUrl + "/mapi/index.php?act=deals2";

			Map<String, Object> paramsMap = new HashMap<String, Object>();
			paramsMap.put("mobile", "" + user.mobile);
			paramsMap.put("pwd", "" + user.password);
			paramsMap.put("user_id", "" + user.userId);

			byte[] result = HttpHelper.httpPostWithParams(context, url,
					paramsMap);
			String decoded = new String(result, "UTF-8");
			String tmp = new String(Base64.decode(decoded, Base64.DEFAULT));

			JSONObject jsonObj = new JSONObject(tmp);

			int responseCode = jsonObj.getInt("response_code");

			if (responseCode != 1) {
				sendMessage(3, "返回数据失败");
				return;
			}

			HomeData homeData = new HomeData();

			// 读取主页的内容。
			JSONObject infoObj = jsonObj.getJSONObject("info");
			// deal_count is a total from the server, separate from the number of deals in the
			// array below.
			homeData.totalCount = infoObj.getInt("deal_count");

			// 读取横幅图片列泪
			JSONArray bannersArray = infoObj.getJSONArray("banners");
			// A missing banners key makes getJSONArray throw JSONException, which ends the task
			// with message 3; the array's strings are appended to banners in order.
			if (bannersArray != null) {
				for (int i = 0; i < bannersArray.length(); i++) {
					String uri = bannersArray.getString(i);
					homeData.banners.add(uri);
				}
			}

			// 读取公司列泪
			JSONArray dealsArray = infoObj.getJSONArray("deals");

			if (dealsArray != null) {
				for (int i = 0; i < dealsArray.length(); i++) {
					JSONObject companyObj = dealsArray.getJSONObject(i);
					CompanyItem companyItem = new CompanyItem();
					companyItem.dealId = companyObj.getInt("deal_id");
					companyItem.broker = companyObj.getString("broker");
					companyItem.category = companyObj.getString("category");

					// intro is the one optional deal field: when it is absent, companyItem.intro
					// keeps its default, while any other missing field fails the task.
					if (companyObj.has("intro")) {
						companyItem.intro = companyObj.getString("intro");
					}

					companyItem.name = companyObj.getString("name");
					companyItem.stockCode = companyObj.getInt("stock_code");
					companyItem.totalAmount = companyObj.getString("total_amount");
					companyItem.tranMode = companyObj.getInt("tran_mode");
					companyItem.updateTime = companyObj.getString("update_time");
					// Deals are collected in the menus list of HomeData.
					homeData.menus.add(companyItem);
				}
			}

			// 读取统计
			JSONObject statsObj = infoObj.getJSONObject("stats");
			if (statsObj != null) {
				// All seven stats values are read with getInt, so a value that is not numeric
				// fails the task.
				homeData.statistics.making_num = statsObj.getInt("making_num");
				homeData.statistics.protocol_num = statsObj.getInt("protocol_num");
				homeData.statistics.protocol_to_making = statsObj
						.getInt("protocol_to_making");
				homeData.statistics.today_num = statsObj.getInt("today_num");
				homeData.statistics.today_time = statsObj.getInt("today_time");
				homeData.statistics.total_num = statsObj.getInt("total_num");
				homeData.statistics.waiting_num = statsObj.getInt("waiting_num");
			}

			// The HomeData is stored here, before the strategy, concept and recommendation
			// sections are read; if one of those sections throws, this call has already been made
			// while the caller receives message 3.
			PrefsManager.getInstance().setHomeData(homeData);

			// 读取会议列表。
			JSONArray meetingArray = infoObj.getJSONArray("strategy");
			if (meetingArray != null) {
				for (int i = 0; i < meetingArray.length(); i++) {
					JSONObject meetingObj = meetingArray.getJSONObject(i);
					MeetingInfo meetingInfo = new MeetingInfo();
					// Strategy entries are kept as MeetingInfo with renamed slots: title goes to
					// subject, count to type, name to place and color to time.
					meetingInfo.meetingId = meetingObj.getInt("id");
					meetingInfo.subject = meetingObj.getString("title");
					meetingInfo.desc = meetingObj.getString("desc");
					meetingInfo.type = meetingObj.getInt("count");
					meetingInfo.place = meetingObj.getString("name");
					// last_px is read as a string and parsed to a float, so "12.5" gives 12.5f; a
					// non-numeric value throws NumberFormatException, which is caught below as
					// message 3.
					meetingInfo.rating = Float.parseFloat(meetingObj
							.getString("last_px"));
					meetingInfo.time = meetingObj.getString("color");
					homeData.news.add(meetingInfo);
				}
			}

			// 读取概念列表
			JSONArray conceptArray = infoObj.getJSONArray("concept");
			if (conceptArray != null) {
				for (int i = 0; i < conceptArray.length(); i++) {
					JSONObject conceptObj = conceptArray.getJSONObject(i);
					TripleName tripleName = new TripleName();
					// Only two slots of TripleName are filled: id goes to first and name goes to
					// second.
					tripleName.first = conceptObj.getString("id");
					tripleName.second = conceptObj.getString("name");
					homeData.hotProjects.add(tripleName);
				}
			}

			// 读取推荐用户列表
			JSONArray recomendUsers = infoObj.getJSONArray("recommend_users");

			if (recomendUsers != null) {
				for (int i = 0; i < recomendUsers.length(); i++) {
					// The element is cast to JSONObject; an element of another type throws
					// ClassCastException, which the catch also handles.
					JSONObject userObj = (JSONObject) recomendUsers.get(i);
					UserProfile profile = new UserProfile();
					profile.id = userObj.getInt("id");
					profile.user_name = userObj.getString("user_name");
					profile.ib_type = userObj.getInt("ib_type");
					profile.ib_name = userObj.getString("ib_name");
					profile.ib_type_str = userObj.getString("ib_type_str");
					profile.ib_post = userObj.getString("ib_post");
					profile.investor_status = userObj
							.getString("investor_status");
					profile.is_upload_avatar = userObj
							.getInt("is_upload_avatar");
					// isFriend is set to 0 for each recommended user rather than read from the
					// reply.
					profile.isFriend = 0;
					homeData.recommendations.add(profile);
				}
			}

			homeData.title = infoObj.getString("strategy_image_url");
			// strategy_image_url is kept both as homeData.title and as the PrefsManager token; it
			// is read last, so the token changes only if every earlier section parsed.
			PrefsManager.getInstance().token = homeData.title;

			// 返回数据给代理
			sendMessage(2, "");
		} catch (Exception e) {
			e.printStackTrace();
			sendMessage(3, "出现异常错误");
		}
	}
}

/*
 * Background job that, for a logged-in user, posts the stored mobile, password and user id to the
 * companies option endpoint and turns the reply into one CategoryLists. It reports through the
 * inherited sendMessage: status 1 before any work, then 2 with the filled CategoryLists, or 3 with
 * an error text. Rows of info.indexs become InvestmentRecord entries in categories, and rows of
 * info.companys become InvestorProfile entries in tags.
 */
package com.belnonex.xiniu.task;

import android.content.Context;
import android.os.Handler;
import android.util.Base64;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.belnonex.xiniu.session.AppConfig;
import com.belnonex.xiniu.session.PrefsManager;
import com.belnonex.xiniu.model.CategoryLists;
import com.belnonex.xiniu.model.InvestmentRecord;
import com.belnonex.xiniu.model.InvestorProfile;
import com.belnonex.xiniu.model.UserInfo;
import com.belnonex.xiniu.util.http.HttpHelper;

public class CompanyOptionTask extends BaseHandlerThread {

	public CompanyOptionTask(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	@Override
	public void run() {
		sendMessage(1, "");
		try {
			// A missing user and a user whose isLoggedIn is false both end the run with status 3
			// before any request is made.
			UserInfo user = PrefsManager.getInstance().getUser();
			if (user == null) {
				sendMessage(3, "用户没有登陆");
				return;
			}

			if (!user.isLoggedIn()) {
				sendMessage(3, "用户没有登陆");
				return;
			}
			long mobileNumber = user.mobile;
			String password = user.password;
			int userId = user.userId;
			String url = AppConfig.baseUrl
					+ "/mapi/index.php?act=companys&act_2=option";

			Map<String, String> map = new HashMap<String, String>();
			// Numbers are turned into strings by concatenation; a null password becomes the text
			// "null" here rather than failing.
			map.put("mobile", mobileNumber + "");
			map.put("pwd", password + "");
			map.put("user_id", userId + "");
			byte[] data = HttpHelper.httpPostWithParams(context, url, map);
			// The body is read as UTF-8 text that is Base64 for the JSON reply. Any step that
			// throws lands in the catch below and yields status 3.
			String strResult = new String(data, "UTF-8");
			strResult = new String(Base64.decode(strResult, Base64.DEFAULT));
			JSONObject json = new JSONObject(strResult);
			// Only a response_code of exactly 1 counts as success. On failure the server's own
			// message is not passed on, only a fixed failure text.
			if (json.getInt("response_code") != 1) {
				sendMessage(3, "返回数据失败");
			} else {
				JSONObject info = json.getJSONObject("info");
				CategoryLists categoryLists = new CategoryLists();
				// getJSONArray throws when the key is absent, so a reply without indexs or
				// companys fails as a whole through the catch rather than giving a partial result.
				JSONArray indexObjects = info.getJSONArray("indexs");
				if (indexObjects != null) {
					for (int i = 0; i < indexObjects.length(); i++) {
						InvestmentRecord category = new InvestmentRecord();
						JSONObject obj = indexObjects.getJSONObject(i);
						// Prices arrive as doubles and are narrowed to float. stock_code must be
						// an integer, or the whole parse fails.
						category.amount = (float) obj.getDouble("last_px");
						category.name = obj.getString("name");
						category.ratio = (float) obj.getDouble("px_change");
						category.share = (float) obj.getDouble("px_change_rate");
						category.id = obj.getInt("stock_code");
						categoryLists.categories.add(category);
					}
				}
				JSONArray companyObjects = info.getJSONArray("companys");
				if (companyObjects != null) {
					for (int i = 0; i < companyObjects.length(); i++) {
						InvestorProfile profile = new InvestorProfile();
						JSONObject obj = companyObjects.getJSONObject(i);
						profile.amount = (float) obj.getDouble("last_px");
						profile.name = obj.getString("name");
						profile.totalAmount = (float) obj.getDouble("px_change");
						profile.rate = (float) obj.getDouble("px_change_rate");
						profile.id = obj.getInt("stock_code");
						// follow_count is stored in the profile's level field.
						profile.level = obj.getInt("follow_count");// 关注数
						categoryLists.tags.add(profile);
					}
				}
				sendMessage(2, categoryLists);
			}

		} catch (Exception e) {
			e.printStackTrace();
			sendMessage(3, "出现异常错误");
		}
	}

}

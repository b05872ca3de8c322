package com.belnonex.xiniu.task;

import android.content.Context;
import android.os.Handler;
import android.util.Base64;

import com.belnonex.xiniu.session.AppConfig;
import com.belnonex.xiniu.session.PrefsManager;
import com.belnonex.xiniu.model.DegreeCount;
import com.belnonex.xiniu.model.UserInfo;
import com.belnonex.xiniu.util.http.HttpHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Uploads the address book and stores the one- and two-degree counts the server returns.
 */
public class AddressBookTask extends BaseHandlerThread {

	@Override
	public void run() {
		sendMessage(1, "");
		try {
			UserInfo user = PrefsManager.getInstance().getUser();
			if (user == null) {
				sendMessage(3, "用户没有登陆");
				return;
			}
			if (!user.isLoggedIn()) {
				sendMessage(3, "用户没有登陆");
				return;
			}
			String url = AppConfig.baseUrl + "/mapi/index.php?act=addressbook&act_2=add";
			// The data text is built from the list's toString. Every bracket becomes a brace,
			// including any inside an entry, so [a, b] becomes {a, b}.
			Map<String, String> map = new HashMap<String, String>();
			// the list's text is sent with braces in place of square brackets
			map.put("data", addressBookList.toString().replace("[", "{").replace("]", "}"));
			byte[] datas = HttpHelper.httpPostWithParams(context, url, map);
			String ret = new String(datas, "UTF-8");
			ret = new String(Base64.decode(ret, Base64.DEFAULT));
			JSONObject jObj = new JSONObject(ret);
			int responseCode = jObj.getInt("response_code");
			if (responseCode != 1) {
				sendMessage(3, "返回数据失败");
			} else {
				JSONObject degreeCountObj = jObj.getJSONObject("info");
				DegreeCount degreeCount = new DegreeCount();
				degreeCount.oneDegree = degreeCountObj.getInt("one_degree_count");
				degreeCount.twoDegree = degreeCountObj.getInt("two_degree_count");
				// The counts are set in memory first and then saved, so the saved copy holds the
				// new values.
				PrefsManager.getInstance().setDegreeCount(degreeCount);
				PrefsManager.getInstance().saveDegreeCount(context);
				sendMessage(2, "");
			}
		} catch (Exception e) {
			e.printStackTrace();
			sendMessage(3, "出现异常错误");
		}
	}

	private List addressBookList;

	public AddressBookTask(Context context, Handler handler, List addressBookList) {
		super();
		this.context = context;
		this.handler = handler;
		this.addressBookList = addressBookList;
	}

}

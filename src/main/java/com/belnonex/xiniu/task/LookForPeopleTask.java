/*
 * Looks up people for the current user, filtered by the ib_type given to the constructor. It reads
 * credentials from the PrefsManager user, posts them with the type, decodes the Base64 JSON reply,
 * and turns each info entry into a ProjectBrief, sending the list with code 2. Code 1 is sent
 * first, and code 3 covers a missing or logged-out user, a non-success response code and any
 * exception.
 */
package com.belnonex.xiniu.task;

import android.content.Context;
import android.os.Handler;
import android.util.Base64;

import com.belnonex.xiniu.model.ProjectBrief;
import com.belnonex.xiniu.model.UserInfo;
import com.belnonex.xiniu.session.AppConfig;
import com.belnonex.xiniu.session.PrefsManager;
import com.belnonex.xiniu.util.http.HttpHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class LookForPeopleTask extends BaseHandlerThread
{
	private int	ibType;

	public LookForPeopleTask(Context context, Handler handler, int type)
	{
		this.context = context;
		this.handler = handler;
		this.ibType = type;
	}

	public void run()
	{
		sendMessage(1, "");
		try
		{
			// A null user and a user whose isLoggedIn is false both send the same not-logged-in
			// text, and no request is made.
			UserInfo user = PrefsManager.getInstance().getUser();
			if (user == null)
			{
				sendMessage(3, "用户没有登陆");
			}
			else if (!user.isLoggedIn())
			{
				sendMessage(3, "用户没有登陆");
			}
			else
			{
				long mobile = user.mobile;
				String pwd = user.password;
				int user_id = user.userId;
				String url = AppConfig.baseUrl + "/mapi/index.php?act=lookfor&act_2=people";
				Map<String, String> params = new HashMap<String, String>();
				// The stored password goes in the pwd field together with mobile, user_id and
				// ib_type, all as strings.
				params.put("mobile", "" + mobile);
				params.put("pwd", "" + pwd);
				params.put("user_id", "" + user_id);
				params.put("ib_type", "" + ibType);

				byte[] httpResponse = HttpHelper.httpPostWithParams(context, url, params);
				String result = new String(httpResponse, "UTF-8");
				result = new String(Base64.decode(result, Base64.DEFAULT));
				JSONObject json = new JSONObject(result);
				int code = json.getInt("response_code");
				if (code == 1)// 返回成功
				{
					List<ProjectBrief> projects = new ArrayList<ProjectBrief>();
					// Fields are mapped by key only: id, ab_id, ib_type_str, desc, status and
					// user_name fill projectId, type, location, owner, size and title, in that
					// order.
					JSONArray jsonModels = json.getJSONArray("info");
					for (int i = 0; i < jsonModels.length(); i++)
					{
						ProjectBrief project = new ProjectBrief();
						JSONObject jsonModel = jsonModels.getJSONObject(i);

						project.projectId = jsonModel.getInt("id");
						project.type = jsonModel.getInt("ab_id");
						project.location = jsonModel.getString("ib_type_str");
						project.owner = jsonModel.getString("desc");
						project.size = jsonModel.getInt("status");
						project.title = jsonModel.getString("user_name");
						// An entry missing any of these keys throws, which discards the whole list
						// and sends code 3, while an empty info array yields an empty list with
						// code 2.
						projects.add(project);
					}

					sendMessage(2, projects);
				}
				else
				{
					sendMessage(3, "返回数据失败");
				}

			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			sendMessage(3, "出现异常错误");
		}
	}
}

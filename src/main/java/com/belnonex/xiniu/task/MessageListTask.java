/*
 * Loads the message list for a target id and packs it into a ListPageData. The info object's
 * is_friend, req_mobile_status and target_mobile go into start, limit and keyword. Each entry of
 * lists becomes a ChatMessage, and its opt_lists become MessageTarget actions. The page is sent
 * with code 2, code 1 comes before the request, and code 3 reports a bad response code or any
 * exception, which is not logged here.
 */
package com.belnonex.xiniu.task;

import android.content.Context;
import android.os.Handler;
import android.util.Base64;

import com.belnonex.xiniu.model.ChatMessage;
import com.belnonex.xiniu.model.ListPageData;
import com.belnonex.xiniu.model.MessageTarget;
import com.belnonex.xiniu.session.AppConfig;
import com.belnonex.xiniu.util.http.HttpHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageListTask extends BaseHandlerThread
{
	private int	targetId;

	public MessageListTask(Context context, Handler handler, int target)
	{
		this.context = context;
		this.handler = handler;
		this.targetId = target;
	}

	public void run()
	{
		sendMessage(1, "");
		try
		{
			String url = AppConfig.baseUrl + "/mapi/index.php?act=message&act_2=gets";
			Map<String, String> params = new HashMap<String, String>();
			params.put("target_id", "" + targetId);

			byte[] httpResponse = HttpHelper.httpPostWithParams(context, url, params);
			String result = new String(httpResponse, "UTF-8");
			result = new String(Base64.decode(result, Base64.DEFAULT));
			JSONObject json = new JSONObject(result);
			int code = json.getInt("response_code");
			if (code == 1)// 返回成功
			{
				JSONObject jsonMessages = json.getJSONObject("info");
				ListPageData page = new ListPageData();
				page.start = jsonMessages.getInt("is_friend");
				// req_mobile_status arrives as a string and is parsed, so "0" gives 0, and a value
				// that is not a number fails the whole request with code 3.
				page.limit = Integer.parseInt(jsonMessages.getString("req_mobile_status"));
				page.keyword = jsonMessages.getString("target_mobile");
				// records is a list of Object, and only ChatMessage instances are added to it
				// here.
				page.records = new ArrayList<Object>();
				JSONArray jsonModels = jsonMessages.getJSONArray("lists");
				for (int i = 0; i < jsonModels.length(); i++)
				{
					ChatMessage message = new ChatMessage();
					JSONObject jsonModel = jsonModels.getJSONObject(i);

					message.send_user_id = jsonModel.getInt("send_user_id");
					message.send_user_name = jsonModel.getString("send_user_name");
					message.message = jsonModel.getString("message");
					message.type = jsonModel.getInt("type");
					message.create_time = jsonModel.getInt("create_time");
					message.id = jsonModel.getInt("id");
					// Every message must carry opt_lists: an empty array leaves actions empty, and
					// a missing one throws and fails the whole page.
					JSONArray jsonActions = jsonModel.getJSONArray("opt_lists");
					message.actions = new ArrayList<MessageTarget>();
					for (int j = 0; j < jsonActions.length(); j++)
					{
						JSONObject jsonAction = jsonActions.getJSONObject(j);
						// Each action object comes from getDetail on the current message and gets
						// title as name and action as url before it is added to message.actions.
						MessageTarget target = message.getDetail();
						target.name = jsonAction.getString("title");
						target.url = jsonAction.getString("action");
						message.actions.add(target);
					}

					page.records.add(message);
				}

				sendMessage(2, page);
			}
			else
			{
				sendMessage(3, "返回数据失败");
			}
		}
		catch (Exception e)
		{
			sendMessage(3, "出现异常错误");
		}
	}
}

/*
 * Asks the server to delete one comment by its id and reports the outcome through the handler. run
 * sends message 1, posts only the id and decodes the Base64 JSON reply. It sends message 2 with an
 * empty payload when response_code is 1. Otherwise it sends message 3 with the server's msg, or
 * the generic error text if anything throws.
 */
package com.belnonex.xiniu.task;

import android.content.Context;
import android.os.Handler;
import android.util.Base64;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.belnonex.xiniu.session.AppConfig;
import com.belnonex.xiniu.util.http.HttpHelper;

/**
 * 删除评论的任务类
 * 
 */
public class DeleteCommentTask extends BaseHandlerThread {
	/**
	 * Id of the comment to delete, sent as the id parameter.
	 */
	private int commentId;

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文
	 * @param handler
	 *            任务线程的消息处理
	 * @param commentId
	 *            要删除的评论的编号
	 */
	public DeleteCommentTask(Context context, Handler handler, int commentId) {
		this.context = context;
		this.handler = handler;
		this.commentId = commentId;
	}

	@Override
	public void run() {
		sendMessage(1, "");
		try {
			String url = AppConfig.baseUrl
					+ "/mapi/index.php?act=company_do&act_2=del_comment";

			Map<String, Object> paramsMap = new HashMap<String, Object>();
			// No user credentials are sent; the request carries only the comment id.
			paramsMap.put("id", "" + commentId);

			byte[] result = HttpHelper.httpPostWithParams(context, url,
					paramsMap);
			String decoded = new String(result, "UTF-8");
			String tmp = new String(Base64.decode(decoded, Base64.DEFAULT));

			JSONObject jsonObj = new JSONObject(tmp);

			int responseCode = jsonObj.getInt("response_code");

			// 如果没有删除成功
			if (responseCode != 1) {
				// If msg is absent, getString throws and the catch sends the generic text instead.
				String msg = jsonObj.getString("msg");
				sendMessage(3, msg);
				return;
			}

			// 删除成功了
			sendMessage(2, "");
		} catch (Exception e) {
			e.printStackTrace();
			sendMessage(3, "出现异常错误");
		}
	}
}

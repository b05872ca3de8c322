/*
 * Fetches one user's info for the target id and status and builds a ProjectInfo from it. Top-level
 * info fields fill id, title, description, status, priority and type. Three sub-objects fill the
 * rest: baseInfo gives address and ProjectBidInfo entries, stockInfo gives contact and
 * ProjectTaskInfo entries, and dealInfo gives remark and DealDetail attachments. The result goes
 * to the handler with code 2 after code 1 at the start, and code 3 signals a non-success code or
 * any exception.
 */
package com.belnonex.xiniu.task;

import android.content.Context;
import android.os.Handler;
import android.util.Base64;

import com.belnonex.xiniu.model.DealDetail;
import com.belnonex.xiniu.model.ProjectBidInfo;
import com.belnonex.xiniu.model.ProjectInfo;
import com.belnonex.xiniu.model.ProjectTaskInfo;
import com.belnonex.xiniu.session.AppConfig;
import com.belnonex.xiniu.util.http.HttpHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserInfoTask extends BaseHandlerThread
{
	private int	targetId;
	private int	status;

	public UserInfoTask(Context context, Handler handler, int userId, int status)
	{
		this.context = context;
		this.handler = handler;
		this.targetId = userId;
		this.status = status;
	}

	public void run()
	{
		sendMessage(1, "");
		try
		{
			String url = AppConfig.baseUrl + "/mapi/index.php?act=user&act_2=info";
			Map<String, String> params = new HashMap<String, String>();
			// Both ints are sent as decimal strings, so a target id of 42 becomes "42".
			params.put("target_id", "" + targetId);
			params.put("status", "" + status);

			byte[] httpResponse = HttpHelper.httpPostWithParams(context, url, params);
			String result = new String(httpResponse, "UTF-8");
			result = new String(Base64.decode(result, Base64.DEFAULT));
			JSONObject json = new JSONObject(result);
			int code = json.getInt("response_code");
			if (code == 1)// 返回成功
			{
				JSONObject jsonProject = json.getJSONObject("info");
				ProjectInfo project = new ProjectInfo();
				// Fields are mapped by key only: user_id, user_name, target_mobile, relation,
				// ib_type and investor_status land in id, title, description, status, priority and
				// type.
				project.id = jsonProject.getInt("user_id");
				project.title = jsonProject.getString("user_name");
				project.description = jsonProject.getString("target_mobile");
				project.status = jsonProject.getInt("relation");
				project.priority = jsonProject.getInt("ib_type");
				project.type = jsonProject.getInt("investor_status");

				JSONObject jsonBids = jsonProject.getJSONObject("baseInfo");
				project.address = jsonBids.getString("title");
				// Each of the three sub-objects must hold a title string and a lists array, and a
				// missing key throws JSONException, so no partial ProjectInfo is ever sent.
				project.bids = new ArrayList<ProjectBidInfo>();
				JSONArray jsonModels = jsonBids.getJSONArray("lists");
				for (int i = 0; i < jsonModels.length(); i++)
				{
					JSONObject jsonModel = jsonModels.getJSONObject(i);
					// Bid entries come from project.getBidInfo and take ui_type, name and val as
					// bidId, bidStatus and bidDate.
					ProjectBidInfo project_bid = project.getBidInfo();
					project_bid.bidId = jsonModel.getInt("ui_type");
					project_bid.bidStatus = jsonModel.getString("name");
					project_bid.bidDate = jsonModel.getString("val");
					project.bids.add(project_bid);
				}

				project.tasks = new ArrayList<ProjectTaskInfo>();
				JSONObject jsonTasks = jsonProject.getJSONObject("stockInfo");
				project.contact = jsonTasks.getString("title");
				jsonModels = jsonTasks.getJSONArray("lists");
				for (int i = 0; i < jsonModels.length(); i++)
				{
					JSONObject jsonModel = jsonModels.getJSONObject(i);
					// Task entries come from project.getTaskInfo, with ui_type, stock_code and
					// name becoming taskStatus, taskId and taskName.
					ProjectTaskInfo projectTask = project.getTaskInfo();
					projectTask.taskStatus = jsonModel.getInt("ui_type");
					projectTask.taskId = jsonModel.getInt("stock_code");
					projectTask.taskName = jsonModel.getString("name");
					project.tasks.add(projectTask);
				}

				project.attachments = new ArrayList<DealDetail>();
				JSONObject jsonDeals = jsonProject.getJSONObject("dealInfo");
				project.remark = jsonDeals.getString("title");
				jsonModels = jsonDeals.getJSONArray("lists");
				for (int i = 0; i < jsonModels.length(); i++)
				{
					JSONObject jsonModel = jsonModels.getJSONObject(i);
					// Deal entries are built directly: deal_id, stock_code and tran_mode must be
					// readable as ints, while broker, category and total_amount stay strings.
					DealDetail deal = new DealDetail();
					deal.dealId = jsonModel.getInt("deal_id");
					deal.stockCode = jsonModel.getInt("stock_code");
					deal.name = jsonModel.getString("name");
					deal.tranMode = jsonModel.getInt("tran_mode");
					deal.broker = jsonModel.getString("broker");
					deal.category = jsonModel.getString("category");
					deal.totalAmount = jsonModel.getString("total_amount");
					project.attachments.add(deal);
				}

				// Empty lists arrays leave the matching list empty, and code 2 is still sent.
				sendMessage(2, project);
			}
			else
			{
				sendMessage(3, "返回数据失败");
			}
		}
		catch (Exception e)
		{
			// Failures are not logged, and the handler only receives the generic text.
			sendMessage(3, "出现异常错误");
		}
	}
}

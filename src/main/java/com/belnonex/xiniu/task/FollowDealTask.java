/*
 * Fetches the logged-in user's followed deals on its own thread and reports through sendMessage:
 * code 1 when it starts, code 2 with a list of TaskProgress on success, and code 3 with a message
 * on any failure. It reads the stored user from PrefsManager and posts the mobile, password and
 * user id to the follow_deal_lists endpoint. It then decodes the Base64 body into JSON and maps
 * each entry of info to a TaskProgress.
 */
package com.belnonex.xiniu.task;

import android.content.Context;
import android.os.Handler;
import android.util.Base64;

import com.belnonex.xiniu.model.TaskProgress;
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

public class FollowDealTask extends BaseHandlerThread {

    /**
     * context and handler are fields inherited from BaseHandlerThread and must be set before
     * start() runs the task.
     */
    public FollowDealTask(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void run() {
        sendMessage(1, "");
        try {
            UserInfo user = PrefsManager.getInstance().getUser();
            // A missing user and a logged-out user both end with the same code 3 message.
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
            int user_id = user.userId;

            // 构造请求
            String url = AppConfig.baseUrl
                    + "/mapi/index.php?act=user&act_2=follow_deal_lists";
            Map<String, String> params = new HashMap<String, String>();
            params.put("mobile", "" + mobile);
            params.put("pwd", "" + pwd);
            params.put("user_id", "" + user_id);
            // 发送请求，获取响应
            byte[] data = HttpHelper.httpPostWithParams(context, url, params);
            // 响应转换为文本
            String ret = new String(data, "UTF-8");

            // 响应内容为 Base64 编码的 JSON
            String realRet = new String(Base64.decode(ret, Base64.DEFAULT));

            JSONObject rootJson = new JSONObject(realRet);
            int resp_code = rootJson.getInt("response_code");
            // Only response_code 1 counts as success; any other value stops here.
            if (resp_code != 1) {
                sendMessage(3, "返回数据失败");
                return;
            }
            List<TaskProgress> progresses = new ArrayList<TaskProgress>();
            // An empty info array still succeeds and sends an empty list. A missing key, or a
            // field of the wrong type in any entry, throws and ends in code 3.
            JSONArray taskinfoArr = rootJson.getJSONArray("info");
            for (int i = 0; i < taskinfoArr.length(); i++) {
                JSONObject taskinfoJsonObj = taskinfoArr.getJSONObject(i);
                TaskProgress progress = new TaskProgress();
                progress.createTime = taskinfoJsonObj.getLong("create_time");
                progress.dealId = taskinfoJsonObj.getInt("deal_id");
                progress.name = taskinfoJsonObj.getString("name");
                progress.stockCode = taskinfoJsonObj.getInt("stock_code");
                progress.surplusDays = taskinfoJsonObj.getInt("surplus_days");
                progress.tranMode = taskinfoJsonObj.getInt("tran_mode");
                progresses.add(progress);
            }
            sendMessage(2, progresses);
            return;

        } catch (Exception e) {
            e.printStackTrace();
            sendMessage(3, "出现异常错误");
            return;
        }
    }

}

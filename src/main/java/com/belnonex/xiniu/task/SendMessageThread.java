/*
 * Posts a text message to one target user id after checking that a logged-in user is stored, and
 * reports 2 on response_code 1 or 3 with a fixed text otherwise.
 */
package com.belnonex.xiniu.task;

import android.content.Context;
import android.os.Handler;
import android.util.Base64;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.belnonex.xiniu.model.UserInfo;
import com.belnonex.xiniu.session.AppConfig;
import com.belnonex.xiniu.session.PrefsManager;
import com.belnonex.xiniu.util.http.HttpHelper;

public class SendMessageThread extends BaseHandlerThread {
	private int targetId;
	private String message;

    public SendMessageThread(Context context, Handler handler, int targetId, String message){
    	this.context = context;
    	this.handler = handler;
    	this.targetId = targetId;
    	this.message = message;
    }

    @Override
    public void run() {
	      sendMessage(1, "");
	      try { 
	          UserInfo userInfo = PrefsManager.getInstance().getUser();
            
              // No request is made without a logged-in user; both checks send the same text.
              if(userInfo==null){
            	  sendMessage(3, "用户没有登陆");
            	  return;
              }

              if(!userInfo.isLoggedIn()) {
            	  sendMessage(3, "用户没有登陆");
            	  return;
              }
              
	    	  String url = AppConfig.baseUrl + "/mapi/index.php?act=message&act_2=add";
	          Map<String, String> params = new HashMap<String, String>();
	          params.put("target_id",  "" + targetId);
	          params.put("msg",  message);
			  
	          byte[] result = HttpHelper.httpPostWithParams(context, url, params);
	          // Same decoding as the other tasks in one expression: UTF-8 text, then Base64, then
	          // JSON.
	          JSONObject jsonObj = new JSONObject(new String(Base64.decode(new String(result, "UTF-8"), Base64.DEFAULT)));
	          // The return keeps the success message from following a failure.
	          if (jsonObj.getInt("response_code") != 1) {
	              sendMessage(3, "返回数据失败");
	              return;
	          }
			  sendMessage(2, "");
			  
	      }catch (Exception e) {
	    	  // Any exception, including a reply with no response_code, sends message 3.
	    	  e.printStackTrace();
	    	  
	    	  sendMessage(3, "出现异常错误");
	      } 
    }
}

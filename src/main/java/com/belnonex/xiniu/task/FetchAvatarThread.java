/*
 * Requests avatar info for one user with a GET and posts the decoded info JSON object itself as
 * message 2.
 */
package com.belnonex.xiniu.task;

import android.content.Context;
import android.os.Handler;
import android.util.Base64;

import org.json.JSONObject;

import com.belnonex.xiniu.session.AppConfig;
import com.belnonex.xiniu.util.http.HttpHelper;

public class FetchAvatarThread extends BaseHandlerThread {
	private int userId;
	private String type;

    public FetchAvatarThread(Context context, Handler handler, int userId, String type){
    	this.context = context;
    	this.handler = handler;
    	this.type = type;
		this.userId = userId;
    }
    
    @Override
    public void run() {
	      sendMessage(1, "");
	      try { 
	          
	          // userId and type are appended to the query as they are, so type must already be
	          // valid query text.
	          String url = AppConfig.baseUrl + "/mapi/index.php?act=user&act_2=avatar&user_id=" + userId + "&type=" + type;
			  byte[] result = HttpHelper.httpGet(context, url);
			  String resultString = new String(result, "UTF-8");
			  String jsonBody = new String(Base64.decode(resultString, Base64.DEFAULT));
			  JSONObject jsonObj = new JSONObject(jsonBody);
			  JSONObject dataInfo = jsonObj.getJSONObject("info");

			  // The receiver gets a JSONObject, not a string, and reads whatever fields it needs.
			  sendMessage(2, dataInfo);
	      }catch (Exception e) {
	    	  e.printStackTrace();
	    	  
	    	  sendMessage(3, "出现异常错误");
	      } 

    }
}

/*
 * Posts a mobile number and an is_register flag to the send_register_code endpoint, reporting
 * message 2 on response_code 1 and otherwise the server's msg as message 3.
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

public class SendRegisterCodeThread extends BaseHandlerThread {
	private String mobile;
	private int isRegister;

    public SendRegisterCodeThread(Context context, Handler handler, String mobile, int isRegister){
    	this.context = context;
    	this.handler = handler;
    	// mobile is kept as a string here, unlike LoginThread, which takes it as a long.
    	this.mobile = mobile;
    	this.isRegister = isRegister;
    }

    @Override
    public void run() {
	      sendMessage(1, "");
	      try { 
	    	  String url = AppConfig.baseUrl + "/mapi/index.php?act=send_register_code";
	          Map<String, String> params = new HashMap<String, String>();
	          params.put("mobile", mobile);
	          // isRegister is an int flag sent as decimal text, so 1 becomes "1".
	          params.put("is_register", "" + isRegister);
			  
	    	  byte[] result = HttpHelper.httpPostWithParams(context, url, params);
			  String resultString = new String(result, "UTF-8");
			  String jsonBody = new String(Base64.decode(resultString, Base64.DEFAULT));
			  
			  JSONObject jsonObj = new JSONObject(jsonBody);
			  int responseCode = jsonObj.getInt("response_code");
			  if(responseCode != 1){
				  // msg must be present in a failed reply, or the getString throw leads to the
				  // generic error text.
				  String msg = jsonObj.getString("msg");
				  sendMessage(3, msg);
			  } else {
				  sendMessage(2, "");
			  }
	      }catch (Exception e) {
	    	  e.printStackTrace();
	    	  sendMessage(3, "出现异常错误");
	      } 

    }
}

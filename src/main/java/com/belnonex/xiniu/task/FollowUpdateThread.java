/*
 * Sends a follow-list change for a string of stock codes; type picks both the endpoint and the
 * parameter name, and a response_code of 1 gives an empty success message.
 */
package com.belnonex.xiniu.task;

import android.content.Context;
import android.os.Handler;
import android.util.Base64;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.belnonex.xiniu.session.AppConfig;
import com.belnonex.xiniu.session.PrefsManager;
import com.belnonex.xiniu.util.http.HttpHelper;

public class FollowUpdateThread extends BaseHandlerThread {
	private String stockCodes;
	private int type;

    public FollowUpdateThread(Context context, Handler handler, String stockCodes, int type){
    	this.context = context;
    	this.handler = handler;
    	this.stockCodes = stockCodes;
    	this.type = type;
    }
    
    @Override
    public void run() {
	      sendMessage(1, "");
	      try { 
	          PrefsManager.getInstance().getUser();

	    	  String url = "";
	    	  // type 1 unfollows through company_do with the codes under stock_codes; every other
	    	  // value goes to move_position with the same string under lists.
	    	  if(type == 1){
	    		  url = AppConfig.baseUrl + "/mapi/index.php?act=company_do&act_2=unfollow";
	    	  }else{
	    		  url = AppConfig.baseUrl + "/mapi/index.php?act=companys&act_2=move_position";
	    	  }
	          Map<String, String> params = new HashMap<String, String>();
	          if(type == 1){
	        	  params.put("stock_codes", stockCodes);
	          }else{
	        	  params.put("lists", stockCodes);
	          }
	    	  // stockCodes is passed through unchanged, so its format is set by the caller.
	    	  byte[] result = HttpHelper.httpPostWithParams(context, url, params);
			  String resultString = new String(result, "UTF-8");
			  String jsonBody = new String(Base64.decode(resultString, Base64.DEFAULT));
			  JSONObject jsonObj = new JSONObject(jsonBody);
			  
			  int responseCode = jsonObj.getInt("response_code");
			  // Failure sends a fixed text and never the server's msg.
			  if(responseCode != 1){
				  sendMessage(3, "返回数据失败");
			  } else {
				  
				  sendMessage(2, "");
			  }
	      }catch (Exception e) {
	    	  e.printStackTrace();
	    	  
	    	  sendMessage(3, "出现异常错误");
	      } 

    }
}

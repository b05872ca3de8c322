/*
 * Posts edited profile fields for the stored user and reports the outcome to the handler. It
 * checks the PrefsManager user first, sends the six fields as form parameters and treats
 * response_code 1 as success; any other code makes the server's msg text the failure payload.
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

public class EditUserInfoThread extends BaseHandlerThread {
	private String userName;
	private String ibName;
	private String ibPost;
	private String intro;
	private String province;
	private String cateList;

    public EditUserInfoThread(Context context, Handler handler, String userName, String ibName, 
    		String ibPost, String intro , String province, String cateList){
    	this.context = context;
    	this.handler = handler;
    	this.userName = userName;
    	this.intro = intro;
    	this.province = province;
    	this.cateList = cateList;
    	this.ibName = ibName;
    	this.ibPost = ibPost;

    }

    @Override
    public void run() {
	      sendMessage(1, "");
	      try { 
	          UserInfo userInfo = PrefsManager.getInstance().getUser();
            
              // A missing user and a user who is not logged in both end with message 3 before any
              // request is made.
              if(userInfo==null){
            	  sendMessage(3, "用户没有登陆");
            	  return;
              }

              if(!userInfo.isLoggedIn()) {
            	  sendMessage(3, "用户没有登陆");
            	  return;
              }
              
	    	  String url = AppConfig.baseUrl + "/mapi/index.php?act=user_do&act_2=edit_info";
	          // Parameters are sent exactly as given; none are checked or trimmed here.
	          Map<String, String> params = new HashMap<String, String>();
	          params.put("user_name", userName);
	          params.put("ib_name", ibName);
	          params.put("ib_post", ibPost);
	          params.put("intro", intro);
	          params.put("province", province);
	          params.put("cate_list", cateList);
			  
	    	  byte[] result = HttpHelper.httpPostWithParams(context, url, params);
			  String resultString = new String(result, "UTF-8");
			  // The body is Base64 text holding JSON, so it is read as UTF-8 and decoded before
			  // parsing.
			  String jsonBody = new String(Base64.decode(resultString, Base64.DEFAULT));
			  
			  JSONObject jsonObj = new JSONObject(jsonBody);
			  int responseCode = jsonObj.getInt("response_code");
			  // Any code other than 1 is a failure, and msg must be present or the getString throw
			  // lands in the catch.
			  if(responseCode != 1){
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

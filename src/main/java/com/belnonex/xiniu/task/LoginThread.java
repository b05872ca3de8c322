/*
 * Optionally registers a phone number, then logs in, and stores the returned profile as the
 * current user. The register step posts the mobile code, password, app version and channel id and
 * stops on any non-1 response_code; login always follows a successful or skipped register. Only
 * when login succeeds and every profile field parses is the user set in PrefsManager and saved,
 * and message 2 sent.
 */
package com.belnonex.xiniu.task;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.Base64;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.belnonex.xiniu.model.UserInfo;
import com.belnonex.xiniu.session.AppConfig;
import com.belnonex.xiniu.session.PrefsManager;
import com.belnonex.xiniu.util.http.HttpHelper;

public class LoginThread extends BaseHandlerThread {
	private long mobile;
	private int mobileCode;
	private String password;
	private boolean isRegister;

    public LoginThread(Context context, Handler handler, long mobile, int mobileCode, String password, boolean isRegister){
    	this.context = context;
    	this.handler = handler;
    	this.mobile = mobile;
    	this.mobileCode = mobileCode;
    	this.password = password;
    	this.isRegister = isRegister;
    }
    
    /**
     * Reads this package's versionName; a NameNotFoundException reaches the catch in run and
     * becomes message 3.
     */
    private String getVersionName() throws PackageManager.NameNotFoundException
	{
		PackageManager packManager = context.getPackageManager();
		PackageInfo packInfo = packManager.getPackageInfo(context.getPackageName(),0); 
		return packInfo.versionName;
	}

    @Override
    public void run() {
	      sendMessage(1, "");
	      try { 
	    	  if (isRegister) {
	    	      //1.注册
	    		  String url = AppConfig.baseUrl + "/mapi/index.php?act=register";
		          Map<String, String> params = new HashMap<String, String>();
				  params.put("mobile",  "" + mobile);
				  params.put("mobile_code",  "" + mobileCode);
				  // The password is sent as typed; login sends it again under pwd.
				  params.put("user_pwd",  "" + password);
				  params.put("ver", getVersionName());
				  params.put("platform", AppConfig.channelId);
				  
		    	  byte[] result = HttpHelper.httpPostWithParams(context, url, params);
				  String resultString = new String(result, "UTF-8");
				  String jsonBody = new String(Base64.decode(resultString, Base64.DEFAULT));
				  JSONObject jsonObj = new JSONObject(jsonBody);
				  int responseCode = jsonObj.getInt("response_code");
				  // A failed register returns here with the server's msg, so no login is tried.
				  if(responseCode != 1){
					  String msg = jsonObj.getString("msg");
					  sendMessage(3, msg);
				      return;
				  }
	    	  }
	    	  //2.登录
	    	  String url = AppConfig.baseUrl + "/mapi/index.php?act=login";
	          Map<String, String> params = new HashMap<String, String>();
			  params.put("mobile",  "" + mobile);
			  params.put("pwd",  "" + password);
			  // Login posts only mobile, pwd and the version; the channel id goes out just at
			  // register.
			  params.put("ver", getVersionName());
	    	  byte[] result = HttpHelper.httpPostWithParams(context, url, params);
			  String resultString = new String(result, "UTF-8");
			  String jsonBody = new String(Base64.decode(resultString, Base64.DEFAULT));
			  JSONObject jsonObj = new JSONObject(jsonBody);
			  
			  int responseCode = jsonObj.getInt("response_code");
			  if(responseCode != 1){
				  String msg = jsonObj.getString("msg");
				  sendMessage(3, msg);
			  } else {

				  // Every key below is required: one missing field throws, the catch sends the
				  // generic failure and no user is stored.
				  JSONObject dataInfo = jsonObj.getJSONObject("info");
				  
				  UserInfo userInfo = new UserInfo();
				  userInfo.ibType = dataInfo.getInt("ib_type");
				  userInfo.investorStatus = dataInfo.getInt("investor_status");
				  userInfo.isEditName = dataInfo.getInt("is_edit_name");
				  userInfo.ibName = dataInfo.getString("ib_name");
				  userInfo.ibPost = dataInfo.getString("ib_post");
				  userInfo.province = dataInfo.getString("province");
				  userInfo.intro = dataInfo.getString("intro");
				  userInfo.msgCount = dataInfo.getInt("msg_count");
				  JSONArray jsonArr = dataInfo.getJSONArray("cate_list");
				  // join writes each element in JSON form, so [3,5] becomes "3,5" while string
				  // elements keep their quotes.
				  userInfo.cateList = jsonArr.join(",");
				  // mobile and password come from this thread, not the reply, and are kept so
				  // later requests can resend them.
				  userInfo.mobile = mobile;
				  userInfo.password = password;
				  userInfo.uploadAddressTime = dataInfo.getInt("upload_address_time");
				  userInfo.userId = dataInfo.getInt("user_id");
				  userInfo.userName = dataInfo.getString("user_name");
				  userInfo.isVerUpdate = dataInfo.getInt("is_ver_update");
				  userInfo.verUpdateUrl = dataInfo.getString("ver_update_url");
				  userInfo.inviteCode = dataInfo.getString("invite_code");
				  
				  // The user is set in memory before saveUser is called with the context; other
				  // tasks read it back through getUser.
				  PrefsManager.getInstance().setUser(userInfo);
				  PrefsManager.getInstance().saveUser(context);


				  sendMessage(2, "");
			  }
	      }catch (Exception e) {
	    	  e.printStackTrace();
	    	  sendMessage(3, "出现异常错误");
	      } 

    }
}

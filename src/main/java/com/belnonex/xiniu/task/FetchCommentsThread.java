/*
 * Loads one page of comments and watch counts for a stock code, sending the stored user's mobile,
 * password and id with the request. A successful reply is packed into a PageResult whose fields
 * carry other values than their names suggest, so the receiver must read them by the mapping
 * below.
 */
package com.belnonex.xiniu.task;

import android.content.Context;
import android.os.Handler;
import android.util.Base64;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.belnonex.xiniu.model.CompanyEntry;
import com.belnonex.xiniu.model.PageResult;
import com.belnonex.xiniu.model.UserInfo;
import com.belnonex.xiniu.session.AppConfig;
import com.belnonex.xiniu.session.PrefsManager;
import com.belnonex.xiniu.util.http.HttpHelper;

public class FetchCommentsThread extends BaseHandlerThread{
	private int option;
	private int page;
	private int stockCode;
	
    public FetchCommentsThread(Context context, Handler handler, int stockCode, int page, int option){
    	this.context = context;
    	this.handler = handler;
    	this.stockCode = stockCode;
    	this.page = page;
    	this.option = option;
    }

    @Override
    public void run() {
	      sendMessage(1, "");
	      try { 
	          UserInfo userInfo = PrefsManager.getInstance().getUser();
	          
	          // The credentials come from the user held by PrefsManager and go out as form
	          // parameters.
	          long mobile = userInfo.mobile;
	          String password = userInfo.password;
	          int userId = userInfo.userId;

	    	  String url = AppConfig.baseUrl + "/mapi/index.php?act=company&act_2=watch_and_comments";
	          Map<String, String> params = new HashMap<String, String>();
			  params.put("mobile", "" + mobile);
			  params.put("pwd", "" + password);
			  params.put("user_id", "" + userId);
			  params.put("stock_code", "" + stockCode);
			  // p is the page number and opc the option value, both sent as decimal text.
			  params.put("p", "" + page);
			  params.put("opc", "" + option);
			  
	    	  byte[] result = HttpHelper.httpPostWithParams(context, url, params);
			  String resultString = new String(result, "UTF-8");
			  String jsonBody = new String(Base64.decode(resultString, Base64.DEFAULT));
			  JSONObject jsonObj = new JSONObject(jsonBody);
			  int responseCode = jsonObj.getInt("response_code");
			  // Any code other than 1 gives a fixed failure text; the server's msg is not read.
			  if(responseCode != 1){
				  sendMessage(3, "返回数据失败");
			  } else {
			      JSONObject dataObj = jsonObj.getJSONObject("info");

			      PageResult pageResult = new PageResult();

				  int commentCount = dataObj.getInt("comment_count");
				  
				  // pageIndex carries comment_count, not a page position.
				  pageResult.pageIndex = commentCount;
				  
				  //items
				  JSONArray commentArr = dataObj.getJSONArray("comment_lists");
				  List<CompanyEntry> comments = new ArrayList<CompanyEntry>();
				  // Each comment is mapped as content to name, created to code, id to id, user_id
				  // to rank and user_name to pinyin; a missing key throws and fails the whole
				  // page.
				  for (int i=0;i<commentArr.length(); i++) {
					  JSONObject commentObj = commentArr.getJSONObject(i);
					  CompanyEntry comment = new CompanyEntry();
					  comment.name = commentObj.getString("content");
					  comment.code = commentObj.getString("created");
					  comment.id = commentObj.getInt("id");
					  comment.rank = commentObj.getInt("user_id");
					  comment.pinyin = commentObj.getString("user_name");
					  
					  comments.add(comment);
				  }
				  
				  pageResult.items = comments;
				  // pageSize holds watch_bad, total holds watch_good and pageCount holds
				  // user_watch_type.
				  pageResult.pageSize = dataObj.getInt("watch_bad");
				  pageResult.total = dataObj.getInt("watch_good");
				  pageResult.pageCount = dataObj.getInt("user_watch_type");
				  
				  sendMessage(2, pageResult);
			  }
	      }catch (Exception e) {
	    	  e.printStackTrace();
	    	  sendMessage(3, "出现异常错误");
	      } 

    }
}

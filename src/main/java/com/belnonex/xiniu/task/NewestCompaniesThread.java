/*
 * Fetches the newest companies with a GET and fills a fresh HomeData's menus list with one
 * CompanyItem per entry, sending the HomeData as message 2.
 */
package com.belnonex.xiniu.task;

import android.content.Context;
import android.os.Handler;
import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONObject;

import com.belnonex.xiniu.model.CompanyItem;
import com.belnonex.xiniu.model.HomeData;
import com.belnonex.xiniu.session.AppConfig;
import com.belnonex.xiniu.util.http.BodyRequest;
import com.belnonex.xiniu.util.http.HttpHelper;

public class NewestCompaniesThread extends BaseHandlerThread {
	
    public NewestCompaniesThread(Context context, Handler handler){
    	this.context = context;
    	this.handler = handler;
    }
    
    @Override
    public void run() {
      sendMessage(1, "");
      try { 
		  BodyRequest request = new BodyRequest();
		  request.context = context;
		  request.url = AppConfig.baseUrl + "/mapi/index.php?act=companys_stat&act_2=newest_lists";
		  request.listener = null;
		  byte[] result = HttpHelper.doGet(request);
		  // The body is Base64 text holding JSON, read as UTF-8 and decoded before parsing.
		  String resultString = new String(result, "UTF-8");
		  String jsonBody = new String(Base64.decode(resultString, Base64.DEFAULT));
		  
		  JSONObject jsonObj = new JSONObject(jsonBody);
		  HomeData homeData = new HomeData();
		  
		  // info must be an object holding a companys array; otherwise getJSONObject or
		  // getJSONArray throws and message 3 is sent.
		  JSONArray newestArr = jsonObj.getJSONObject("info").getJSONArray("companys");
		  
		  if( newestArr != null ){
			  for (int i = 0,size = newestArr.length(); i<size; i++) {
	            	JSONObject newestObj = newestArr.getJSONObject(i);
	            	// broker, category and name are read as strings and stock_code as an int; a
	            	// missing key aborts the whole list.
	            	CompanyItem item = new CompanyItem();
	            	item.broker = newestObj.getString("broker");
	            	item.category = newestObj.getString("category");
	            	item.name = newestObj.getString("name");
	            	item.stockCode = newestObj.getInt("stock_code");
	                homeData.menus.add(item);
	            }
		  }
		  

		  // An empty companys array still succeeds with an empty menus list.
		  sendMessage(2, homeData);
      }catch (Exception e) {
    	  e.printStackTrace();
    	  
    	  sendMessage(3, "出现异常错误");
      } 

    }

}

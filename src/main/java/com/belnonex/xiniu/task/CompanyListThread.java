/*
 * Fetches the company list with a GET, decodes the Base64 JSON body and turns the pipe-separated
 * companys string into a list of name/id/date maps posted as message 2; any exception posts
 * message 3 with a fixed error text.
 */
package com.belnonex.xiniu.task;

import android.content.Context;
import android.os.Handler;
import android.util.Base64;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import com.belnonex.xiniu.session.AppConfig;
import com.belnonex.xiniu.util.http.BodyRequest;
import com.belnonex.xiniu.util.http.HttpHelper;

public class CompanyListThread extends BaseHandlerThread{
	
    public CompanyListThread(Context context, Handler handler){
    	this.context = context;
    	this.handler = handler;
    }
    
    @Override
    public void run() {
      sendMessage(1, "");
      try { 
		  BodyRequest request = new BodyRequest();
		  request.context = context;
		  request.url = AppConfig.baseUrl + "/mapi/index.php?act=quasi_companys&act_2=lists";
		  request.listener = null;
		  byte[] result = HttpHelper.doGet(request);
		  // The body is Base64 text holding JSON, so it is read as UTF-8 and then decoded before
		  // parsing.
		  String resultString = new String(result, "UTF-8");
		  String jsonBody = new String(Base64.decode(resultString, Base64.DEFAULT));
		  
		  JSONObject jsonObj = new JSONObject(jsonBody);
		  JSONObject dataInfo = jsonObj.getJSONObject("info");
		  
		  String companys = dataInfo.getString("companys");
		  List<HashMap<String, String>> menus = new ArrayList<HashMap<String, String>>();
		  if(companys != null && companys.length() > 0){
			   // Records are split on the pipe and fields on commas; for example "A,12,x|B,34,y"
			   // gives two maps, the first with name A, id 12 and date x. A record with fewer than
			   // three fields throws, so the whole list fails with message 3.
			   String[] com = companys.split("\\|");
			   for(int i = 0, size = com.length; i<size; i++){
				   HashMap<String, String> item = new HashMap<String, String>();
				   String c = com[i];
				   item.put("name" , c.split(",")[0]);
				   item.put("id" , c.split(",")[1]);
				   item.put("date" , c.split(",")[2]);
				   
				   menus.add(item);
			   }
		  }
		  
		  
		  sendMessage(2, menus);
      }catch (Exception e) {
    	  e.printStackTrace();
    	  
    	  sendMessage(3, "出现异常错误");
      } 

    }

}

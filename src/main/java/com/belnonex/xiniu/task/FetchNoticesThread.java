/*
 * Posts a qc_id and turns the returned info array into TagItem entries, one per notice, posted as
 * message 2; info here is a JSON array rather than an object.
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

import com.belnonex.xiniu.model.TagItem;
import com.belnonex.xiniu.session.AppConfig;
import com.belnonex.xiniu.util.http.HttpHelper;

public class FetchNoticesThread extends BaseHandlerThread{
	private int qcId;
	
    public FetchNoticesThread(Context context, Handler handler, int qcId){
    	this.context = context;
    	this.handler = handler;
    	this.qcId = qcId;
    }

    @Override
    public void run() {
	      sendMessage(1, "");
	      try { 
	    	  String url = AppConfig.baseUrl + "/mapi/index.php?act=quasi_companys&act_2=notices";
	          Map<String, String> params = new HashMap<String, String>();
			  // qc_id is the only parameter, sent as decimal text.
			  params.put("qc_id",  "" + qcId);
	    	  byte[] result = HttpHelper.httpPostWithParams(context, url, params);
			  String resultString = new String(result, "UTF-8");
			  String jsonBody = new String(Base64.decode(resultString, Base64.DEFAULT));
			  JSONObject jsonObj = new JSONObject(jsonBody);

			  JSONArray jsonArr = jsonObj.getJSONArray("info");
			  List<TagItem> menus = new ArrayList<TagItem>();
			  // title goes to name, time to count as an int, and down_url to value; an empty array
			  // yields an empty list.
			  for (int i=0;i<jsonArr.length(); i++) {
				  JSONObject child = jsonArr.getJSONObject(i);
				  TagItem item = new TagItem();
				  item.name = child.getString("title");
				  item.count = child.getInt("time");
				  item.value = child.getString("down_url");
				  
				  menus.add(item);
			  }

			  sendMessage(2, menus);
	      }catch (Exception e) {
	    	  e.printStackTrace();
	    	  sendMessage(3, "出现异常错误");
	      } 

    }
}

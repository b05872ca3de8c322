/*
 * Pages through people lists: types 1 to 6 search by ib_type and type 7 asks the degree_network
 * get_two endpoint. Each reply becomes UserProfile items sent as message 2 with the server's count
 * in arg1; page 0 of type 7 also stores that count in PrefsManager.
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

import com.belnonex.xiniu.model.UserProfile;
import com.belnonex.xiniu.session.AppConfig;
import com.belnonex.xiniu.session.PrefsManager;
import com.belnonex.xiniu.util.http.HttpHelper;

public class SearchPeopleThread extends BaseHandlerThread {
	private int option;
	private int page;
	private int type;
	
    public SearchPeopleThread(Context context, Handler handler, int type, int page, int option){
    	this.context = context;
    	this.handler = handler;
    	this.type = type;
    	this.page = page;
    	this.option = option;
    }
    
    @Override
    public void run() {
	      sendMessage(1, "");
	      
	      Map<String, String> params = new HashMap<String, String>();
	      try { 
	    	  String url = "";
	    	  // Any type outside 1 to 7 matches no case, so url and params stay empty.
	    	  switch(type){
	    	  	case 1:
	    	  	case 2:
	    	  	case 3:
	    	  	case 4:
	    	  	case 5:
	    	  	case 6:
	    	  		url = AppConfig.baseUrl + "/mapi/index.php?act=lookfor&act_2=people";
	  		        // Types 1 to 6 share one endpoint and differ only in the ib_type value sent.
	  		        params.put("ib_type",  "" + type);
		    	    params.put("p",  "" + page);
		    		params.put("opc",  "" + option);
	    	  		break;
	    	  	case 7:
	    	  		// Type 7 sends only the paging fields and no ib_type.
	    	  		url = AppConfig.baseUrl + "/mapi/index.php?act=degree_network&act_2=get_two";
	    	    	params.put("p",  "" + page);
	    		    params.put("opc",  "" + option);
	    	  		break;
	    	  }

	    	  byte[] result = HttpHelper.httpPostWithParams(context, url, params);
			  String resultString = new String(result, "UTF-8");
			  String jsonBody = new String(Base64.decode(resultString, Base64.DEFAULT));
			  JSONObject jsonObj = new JSONObject(jsonBody);
			  int responseCode = jsonObj.getInt("response_code");
			  if(responseCode != 1){
				  String msg = jsonObj.getString("msg");
				  // A non-1 code passes the server's msg to the handler.
				  sendMessage(3, msg);
			  } else {
				  List<UserProfile> items = new ArrayList<UserProfile>();
				  //static info
				  JSONObject dataInfo = jsonObj.getJSONObject("info");
				  // count is read before the list and later sent as arg1 and, for type 7 page 0,
				  // cached.
				  int count = dataInfo.getInt("count");
				  
				  //items
				  JSONArray userArr = dataInfo.getJSONArray("lists");
				  for (int i=0;i<userArr.length(); i++) {
					  // Each element is cast to JSONObject, so a non-object entry throws
					  // ClassCastException, which the catch also handles.
					  JSONObject userObj = (JSONObject)userArr.get(i);
					  UserProfile userProfile = new UserProfile();
					  userProfile.id = userObj.getInt("id");
					  userProfile.ab_id = userObj.getInt("ab_id");
					  userProfile.user_name = userObj.getString("user_name");
					  userProfile.status = userObj.getInt("status");
					  userProfile.ib_type = userObj.getInt("ib_type");
					  userProfile.ib_name = userObj.getString("ib_name");
					  userProfile.ib_type_str = userObj.getString("ib_type_str");
					  userProfile.ib_post = userObj.getString("ib_post");
					  userProfile.investor_status = userObj.getString("investor_status");
					  userProfile.is_upload_avatar = userObj.getInt("is_upload_avatar");
					  userProfile.desc = userObj.getString("desc");
					  // isFriend is set to 0 rather than read from the reply.
					  userProfile.isFriend = 0;
					  items.add(userProfile);
				  }
				  
				  // Only the first page of type 7 updates the cached degree count, so later pages
				  // leave it alone.
				  if(type == 7 && page == 0){
					  PrefsManager.getInstance().getDegreeCount().count = count;
			    	  PrefsManager.getInstance().saveDegreeCount(context);
				  }
				  sendMessage(2, items, count);
			  }
	      }catch (Exception e) {
	    	  sendMessage(3, "数据解析出错");
	      } 

    }
}

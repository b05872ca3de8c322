/*
 * Syncs the local company table with the server incrementally. The time saved by the last sync is
 * sent. The reply's info.companys string is split on | into entries, which are handed to
 * CompanyDatabase.importCompanies. The new info.time is saved only after the import, so a failed
 * import leaves the old time to be sent again on the next run. Code 1 marks the start, code 2
 * success and code 3 failure.
 */
package com.belnonex.xiniu.task;

import android.content.Context;
import android.os.Handler;
import android.util.Base64;

import com.belnonex.xiniu.session.AppConfig;
import com.belnonex.xiniu.session.CompanyDatabase;
import com.belnonex.xiniu.session.PrefsManager;
import com.belnonex.xiniu.util.Logger;
import com.belnonex.xiniu.util.http.HttpHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CompanyListTask extends BaseHandlerThread{

	public CompanyListTask(Context context, Handler handler){
		this.context = context;
		this.handler = handler;
	}
	
	@Override
	public void run() {
		sendMessage(1, "");
		
		PrefsManager pm = PrefsManager.getInstance();
		// This is the timestamp of the previous successful sync, sent as the time field.
		long time = pm.loadCompanyTime(this.context);
		
		try{
			String url = AppConfig.baseUrl + "/mapi/index.php?act=companys&act_2=lists";
			
			// 上传参数
			Map<String, String> params = new HashMap<String, String>();
			params.put("time", ""+time);
			
			byte[] b = HttpHelper.httpPostWithParams(context, url, params);
			
			String response = new String(b, "UTF-8");
			
			response = new String(Base64.decode(response, Base64.DEFAULT));
			
			JSONObject rootObject = new JSONObject(response);
			
				JSONObject info = rootObject.getJSONObject("info");
				
				Logger.logError("加载公司信息:", response);
				
				long newTime = info.getLong("time");
				String updateCompanys = info.getString("companys");

				// split takes a regex, so | must be escaped. An empty companys string still yields
				// one empty entry.
				String[] itms=updateCompanys.split("\\|");
				
				List<String> strData = new ArrayList<String>();
				for (int i=0;i<itms.length;i++){
					strData.add(itms[i]);
				}
			
				//--加载到数据库
				new CompanyDatabase(context).importCompanies(strData);
		
				// The time is saved last, so it only advances once the import has returned without
				// throwing.
				pm.saveCompanyTime(context, newTime);
				
		} catch(Exception e) {
			// Errors send code 3 and return, so the code 2 below is sent only when every step
			// succeeds.
			sendMessage(3, "加载失败");
			
			return;
		}
		
		sendMessage(2, "");
	}
}

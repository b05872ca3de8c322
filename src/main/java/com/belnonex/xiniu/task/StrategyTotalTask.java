/*
 * Loads the strategy overview in one GET: a list of strategies and a list of concept categories.
 * They are returned together as a PairOfLists, with the strategies on the left and the concepts on
 * the right. Strategy objects are mapped onto MeetingInfo fields, and each concept's values string
 * is split into TripleName entries. Code 2 carries the pair; a non-1 response_code or an exception
 * sends code 3.
 */
package com.belnonex.xiniu.task;

import android.content.Context;
import android.os.Handler;
import android.util.Base64;

import com.belnonex.xiniu.model.CategoryBundle;
import com.belnonex.xiniu.model.MeetingInfo;
import com.belnonex.xiniu.model.PairOfLists;
import com.belnonex.xiniu.model.TripleName;
import com.belnonex.xiniu.session.AppConfig;
import com.belnonex.xiniu.util.http.HttpHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class StrategyTotalTask extends BaseHandlerThread{

	public StrategyTotalTask(Context context, Handler handler){
		this.context = context;
		this.handler = handler;
	}
	
	@Override
	public void run() {
		sendMessage(1, "");
		
		try{
			String url = AppConfig.baseUrl + "/mapi/index.php?act=invest_strategy&act_2=total";
			
			byte[] b = HttpHelper.httpGet(context, url);
			
			String response = new String(b, "UTF-8");
			
			response = new String(Base64.decode(response, Base64.DEFAULT));
			
			JSONObject rootObject = new JSONObject(response);
			
			if (rootObject.getInt("response_code") != 1) {
				sendMessage(3,"返回数据失败");
			} else {
				//解析内容
				JSONObject info = rootObject.getJSONObject("info");
				//策略
				JSONArray strategys = info.getJSONArray("strategy");			
				PairOfLists<MeetingInfo, CategoryBundle> pl = new PairOfLists<MeetingInfo, CategoryBundle>();
				List<MeetingInfo> strLists = new ArrayList<MeetingInfo>();
				for(int i=0;i<strategys.length();i++){
					JSONObject itm = strategys.getJSONObject(i);
					MeetingInfo mi = new MeetingInfo();
					
					// Strategy fields are stored in MeetingInfo by position: id to meetingId, name
					// to place, count to type, title to subject, color to time and last_px to
					// rating. Whoever reads this pair must use the same mapping.
					mi.meetingId = itm.getInt("id");
					mi.place = itm.getString("name");
					mi.type = itm.getInt("count");
					mi.subject = itm.getString("title");
					mi.time = itm.getString("color");
					// last_px arrives as a string; an empty or non-numeric value throws and fails
					// the whole task.
					mi.rating = Float.parseFloat(itm.getString("last_px"));
					
					strLists.add(mi);
				}
				
				//概念
				JSONArray strCate = info.getJSONArray("concept");
				List<CategoryBundle> cbLists = new ArrayList<CategoryBundle>();
				for(int i=0;i<strCate.length();i++){
					JSONObject itm = strCate.getJSONObject(i);
					CategoryBundle cb = new CategoryBundle();
					String descStr = "";
					cb.name = itm.getString("name");
					//概念列表值
					descStr = itm.getString("values");
					
					// values holds records separated by | with three comma fields each. Field 0
					// goes to second and field 1 to first, so "a,b,c" gives first b, second a and
					// third c.
					String[] itms = descStr.split("\\|");
					List<TripleName> tpName = new ArrayList<TripleName>();
					for(int j=0;j<itms.length;j++){
						// A record with fewer than three fields throws
						// ArrayIndexOutOfBoundsException, which is caught below and reported as a
						// failure.
						String[] values = itms[j].split(",");
						TripleName tb = new TripleName();
						tb.second = values[0];
						tb.first = values[1];
						tb.third = values[2];
						tpName.add(tb);
					}
					cb.items = tpName;
					cbLists.add(cb);
				}
				
				pl.left = strLists;
				pl.right = cbLists;
				
				sendMessage(2, pl);
			}
		
		} catch (Exception e) {
			e.printStackTrace();
			
			sendMessage(3, "出现异常错误");
		}
	}
}

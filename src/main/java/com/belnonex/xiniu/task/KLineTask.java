/*
 * Background job that loads K-line rows for one stock code and passes them on as a list of
 * ScoreItem. period chooses the days, weeks or months endpoint; any other period ends with status
 * 3 before a request is sent. The decoded reply's info string is split into rows by '|' and into
 * columns by ','. Status 1 comes first, then 2 with the list, or 3 on errors.
 */
package com.belnonex.xiniu.task;

import android.content.Context;
import android.os.Handler;
import android.util.Base64;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import com.belnonex.xiniu.session.AppConfig;
import com.belnonex.xiniu.model.ScoreItem;
import com.belnonex.xiniu.util.http.HttpHelper;

public class KLineTask extends BaseHandlerThread{
	private int stockCode;
	/**
	 * Only 1, 2 and 3 are accepted; see the branch below.
	 */
	private int period;
	public KLineTask(Context context,Handler handler,int stockCode,int period)
	{
		this.context=context;
		this.handler=handler;
		this.stockCode=stockCode;
		this.period=period;
	}
	@Override
	public void run() {
		sendMessage(1, "");
		try {
			String url="";
			if(period==1)
			{
				url=AppConfig.baseUrl
						+ "/mapi/index.php?act=company&act_2=kline_days";
			}
			else if(period==2)
			{
				url=AppConfig.baseUrl
						+ "/mapi/index.php?act=company&act_2=kline_weeks";
			}
			else if(period==3)
			{
				url=AppConfig.baseUrl
						+ "/mapi/index.php?act=company&act_2=kline_months";
			}
			else
			{
				sendMessage(3, "参数无效");
				return;
			}
			
			Map<String,String> map = new HashMap<String, String>();
			map.put("stock_code", stockCode+"");
			byte[] data = HttpHelper.httpPostWithParams(context,
					url, map);
			String strResult = new String(data,
					"UTF-8");
			strResult = new String(Base64.decode(strResult,
					Base64.DEFAULT));
			JSONObject json = new JSONObject(strResult);
			// response_code is not checked here. A reply without info throws and is reported as
			// status 3.
			String info=json.getString("info");
			List<ScoreItem> scoreList=new ArrayList<ScoreItem>();
			// An empty info splits into one empty row. That row has fewer than six columns and is
			// skipped, so an empty list is sent with status 2.
			String[] items=info.split("\\|");
			for(int i=0;i<items.length;i++)
			{
				String[] units=items[i].split(",");
				// Rows with fewer than six columns are dropped, and columns after the sixth are
				// ignored. For example, "a,1.5,2,3,4,7" gives label a, score 1.5, weight 2,
				// average 3, maxScore 4 and rank 7.
				if(units.length<6)
				{
					continue;
				}
				// A bad number costs only its own row; the rest of the list still goes out.
				try {
					ScoreItem score=new ScoreItem();
					score.label=units[0];
					score.score=Float.parseFloat(units[1]);
					score.weight=Float.parseFloat(units[2]);
					score.average=Float.parseFloat(units[3]);
					score.maxScore=Float.parseFloat(units[4]);
					score.rank=Integer.parseInt(units[5]);
					scoreList.add(score);
				} catch (Exception e) {
					// rows that fail to parse are skipped
				}
				
			}
			sendMessage(2, scoreList);

		} catch (Exception e) {
			e.printStackTrace();
			sendMessage(3, "出现异常错误");
		}
	}

}

/*
 * Lists RoadshowItem talks and acts as the click listener for every row's share and open-tip
 * buttons. Each button, like the QR image, is tagged with its row's item so the handler knows
 * which talk was pressed. Sharing opens WeiXinDialog with a title, description and URL. The
 * open-tip button opens the talk's PDF, or for a talk with signupStatus 0 it schedules an alarm
 * through setReminder. setTalks must be called before the list is shown.
 */
package com.belnonex.xiniu.adapter;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belnonex.xiniu.R;
import com.belnonex.xiniu.model.RoadshowItem;
import com.belnonex.xiniu.session.AppConfig;
import com.belnonex.xiniu.ui.deals.PdfShowActivity;
import com.belnonex.xiniu.ui.dialogs.WeiXinDialog;
import com.belnonex.xiniu.util.Util;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TalkAdapter extends BaseAdapter implements View.OnClickListener{

	Context context;
	/**
	 * Null until setTalks runs; getCount and getView dereference it without a check.
	 */
	private List talks;
	
	public TalkAdapter(Context context){
		this.context=context;
	}
	/**
	 * Times are in seconds: rs.date is multiplied by 1000 before it is compared with the
	 * millisecond clock.
	 */
	public void setReminder(RoadshowItem rs){
		Intent intent = new Intent(context, AlarmReceiver.class);
		// The talk's id as request code gives each talk its own PendingIntent, so reminders for
		// different talks keep their own alarms.
		PendingIntent pendIntent = PendingIntent.getBroadcast(context, rs.id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			// remind ten minutes before the talk starts
			Date remindDate =formatter.parse(Util.formatTimestamp(String.valueOf(rs.date-10*60),"yyyy-MM-dd HH:mm:ss"));
			long currentTime=System.currentTimeMillis();
		
			// The 1000L makes the product long, so 1,700,000,600 seconds becomes 1,700,000,600,000
			// millis without int overflow. A talk whose start has passed only gets a toast and no
			// alarm.
			if(currentTime>rs.date*1000L){
				Toast.makeText(context, "当前访谈已开始或已过期", Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(context, "开启提醒成功", Toast.LENGTH_SHORT).show();
				AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
				// RTC_WAKEUP takes wall-clock millis and wakes the device, ten minutes before the talk on its own day.
				am.set(AlarmManager.RTC_WAKEUP, remindDate.getTime(), pendIntent);
			}
			
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
	public void  setTalks(List talks){
		this.talks=talks;
	}
	@Override
	public int getCount() {
		return talks.size();
	}

	@Override
	public Object getItem(int position) {
	
		return null;
	}

	@Override
	public long getItemId(int position) {
		
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RoadshowItem rs = (RoadshowItem) talks.get(position);
		// Only a null convertView is inflated; every text, tag and listener below is reset on each
		// call, so a recycled row shows only this item.
		if(convertView==null){
			LayoutInflater inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView=inflater.inflate(R.layout.item_luyan, null);
		}
	
		
		LinearLayout openTipBtn = (LinearLayout) convertView.findViewById(R.id.openTipBtn);
		openTipBtn.setTag(rs);
		openTipBtn.setOnClickListener(this);
		
		LinearLayout shareBtn = (LinearLayout) convertView.findViewById(R.id.shareBtn);
		shareBtn.setTag(rs);
		shareBtn.setOnClickListener(this);
		
		TextView timeText = (TextView) convertView.findViewById(R.id.time);
		
		
		// A date label starting with the today prefix is shown in blue, any other in the black_hui
		// colour.
		if(rs.dateStr.startsWith("今天")){
			timeText.setTextColor(context.getResources().getColor(R.color.blue));
			
		}else{
			timeText.setTextColor(context.getResources().getColor(R.color.black_hui));
			
		}
		
		TextView pdfText = (TextView) convertView.findViewById(R.id.pdfBtn);
		
		// A non-empty pdfUrl turns the button into a document link. Otherwise it shows the signup
		// state.
		if(rs.pdfUrl!=null&&!rs.pdfUrl.equals("")){
			pdfText.setText("查看微访谈文档");
		}else{
			if(rs.signupStatus==0){
				pdfText.setText("报名提醒");
			}else{
				pdfText.setText("已报名");
			}
		}
	
		convertView.setTag(rs);
		timeText.setText(rs.dateStr);
		TextView titleText = (TextView) convertView.findViewById(R.id.name);
		// The stock code is appended directly after the name, with no separator, unlike the share
		// title.
		titleText.setText(rs.name + rs.stockCode);
		TextView signupText=(TextView) convertView.findViewById(R.id.signupCount);
		signupText.setText("报名人数:"+rs.signupCount);
		TextView desText = (TextView) convertView.findViewById(R.id.in_short);
		desText.setText(rs.desc);
		TextView gzhText=(TextView) convertView.findViewById(R.id.gzh_txt);
		gzhText.setText("公众号:"+rs.weixinPublicCode);
		TextView weixinText = (TextView) convertView.findViewById(R.id.zcr_weixin);
		weixinText.setText("访谈主持人微信号:"+rs.adminCode);
			
		ImageView iconImage = (ImageView) convertView.findViewById(R.id.weixin_icon);
		iconImage.setTag(rs);
		
		iconImage.setDrawingCacheEnabled(true);
		ImageLoader.getInstance().displayImage(rs.qrCodeUrl, iconImage);
		
		// A new listener is made on each bind; it reads the item from the image tag and the bitmap
		// from the drawing cache enabled above.
		iconImage.setOnLongClickListener(new SaveImageListener(this));
	
		return convertView;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		
		case R.id.shareBtn:
			RoadshowItem rs=(RoadshowItem) view.getTag();
			Map<String,String> infos = new HashMap<String, String>();
			infos.put("title", rs.name + "("+rs.stockCode+")");
			infos.put("desc", rs.desc);
			// A talk with a PDF shares the PPT page URL and any other talk shares the talk page
			// URL, both ending in the talk id.
			if(rs.pdfUrl!=null&&!rs.pdfUrl.equals("")){
				infos.put("url", AppConfig.roadshowPptUrl + rs.id);
			}else{
				infos.put("url", AppConfig.roadshowUrl + rs.id);
			}
			
			Util.startActivityWithExtras(context, WeiXinDialog.class, infos);
			break;
		case R.id.openTipBtn:
			final RoadshowItem talk=(RoadshowItem) view.getTag();
			if(talk.pdfUrl!=null&&!talk.pdfUrl.equals("")){
				//打开图片列表展示
				Intent intent = new Intent();			
				intent.setClass(context, PdfShowActivity.class);
				intent.putExtra("doc_url", talk.pdfUrl);
				intent.putExtra("title", talk.name);
				context.startActivity(intent);
			}else{//提醒我
				// A talk without a PDF that is already signed up does nothing when clicked.
				if(talk.signupStatus==0){//未报名
					setReminder(talk);
				}
			}
			break;
		default:
			break;
		}
	}

}

/*
 * Turns a broadcast into a visible reminder. It shows a toast, makes sure the notification channel
 * "talk" exists, and posts a notification that opens MainActivity when tapped.
 */
package com.belnonex.xiniu.adapter;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.belnonex.xiniu.MainActivity;
import com.belnonex.xiniu.R;

public class AlarmReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
          Toast.makeText(context, "============", Toast.LENGTH_LONG).show();
          NotificationManager nm= (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
  		  // 创建1个通知，指定图标、概要、时间
  		  int nIcon = R.drawable.xiniu_helper;
  		  long when = System.currentTimeMillis();
  		  Notification notification = new Notification(nIcon, "蓝鲸平台",when);
  		  String title = "蓝鲸提示";
  		  String content = "您预订的访谈还有10分钟就要开始啦";
  		  // 创建一个intent对象，在点击通知以后跳转到MainActivity界面
  		  Intent notificationIntent = new Intent(context, MainActivity.class);
  		  PendingIntent contentIntents = PendingIntent.getActivity(context, 0,
  				notificationIntent, PendingIntent.FLAG_IMMUTABLE);
  		  // NotificationChannel and the channel-aware Builder need API 26. Creating a channel that
  		  // already exists does not reset settings the user has changed on it.
  		  nm.createNotificationChannel(new NotificationChannel("talk", title, NotificationManager.IMPORTANCE_DEFAULT));
  		  notification = new Notification.Builder(context, "talk").setSmallIcon(nIcon).setTicker("蓝鲸平台").setWhen(when).setContentTitle(title).setContentText(content).setContentIntent(contentIntents).build();

  		  // The fixed id 1 means each new alarm replaces the reminder still shown instead of
  		  // adding another.
  		  nm.notify(1, notification);
	}

}

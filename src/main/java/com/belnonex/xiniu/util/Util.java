/*
 * Groups unrelated static helpers: category-to-icon lookup, view capture, date and money
 * formatting, and reading phone and SIM contacts into key/value items. It also holds status-bar
 * tinting, Intent builders that start activities, toasts, and sizing a ListView to its items. No
 * helper keeps state between calls.
 */
package com.belnonex.xiniu.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.PhoneLookup;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.belnonex.xiniu.R;
import com.belnonex.xiniu.model.KeyValueItem;
import com.belnonex.xiniu.wedgit.StatusBarTint;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Util {
	public static int getCategoryIcon(int category) {
		// Stays 0, which is no drawable id, for any number without a case, such as 12, 39 or 45,
		// so a caller can test for 0.
		int result = 0;
		switch (category) {
		case 9:
			result = R.drawable.gainian_netjinrong;
			break;
		case 10:
			result = R.drawable.gainian_dashuju;
			break;
		case 11:
			result = R.drawable.gainian_o2o;
			break;
		case 15:
			result = R.drawable.gainian_net;
			break;
		case 16:
			result = R.drawable.gainian_newgame;
			break;
		case 17:
			result = R.drawable.gainian_3d;
			break;
		case 18:
			result = R.drawable.gainian_yiliao;
			break;
		case 19:
			result = R.drawable.gainian_jiyin;
			break;
		case 20:
			result = R.drawable.gainian_shengwu;
			break;
		case 21:
			result = R.drawable.gainian_zichan;
			break;
		case 22:
			result = R.drawable.gainian_zhengquan;
			break;
		case 23:
			result = R.drawable.gainian_danbao;
			break;
		case 24:
			result = R.drawable.gainian_daikuang;
			break;
		case 25:
			result = R.drawable.gainian_baoxian;
			break;
		case 26:
			result = R.drawable.gainian_gongye;
			break;
		case 27:
			result = R.drawable.gainian_robot;
			break;
		case 28:
			result = R.drawable.gainian_jungong;
			break;
		case 29:
			result = R.drawable.gainian_newcailiao;
			break;
		case 30:
			result = R.drawable.gainian_jiegou;
			break;
		case 31:
			result = R.drawable.gainian_gaofuhe;
			break;
		case 32:
			result = R.drawable.gainian_xincailiao;
			break;
		case 33:
			result = R.drawable.gainian_dianli;
			break;
		case 34:
			result = R.drawable.gainian_taiyang;
			break;
		case 35:
			result = R.drawable.gainian_fuhe;
			break;
		case 36:
			result = R.drawable.gainian_jieneng;
			break;
		case 37:
			result = R.drawable.gainian_huishou;
			break;
		case 38:
			result = R.drawable.gainian_wushui;
			break;
		case 40:
			result = R.drawable.gainian_yanceng;
			break;
		case 41:
			result = R.drawable.gainian_car;
			break;
		case 42:
			result = R.drawable.gainian_chuanmei;
			break;
		case 43:
			result = R.drawable.gainian_xiaofei;
			break;
		case 46:
			result = R.drawable.gainian_tiyu;
			break;
		}
		return result;
	}

	public static Bitmap captureView(View view) {
		// Sized to the view's current width and height, so it needs a laid-out view; a zero size
		// makes createBitmap throw IllegalArgumentException.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		view.draw(canvas);
		return bitmap;
	}

	public static String formatDateTime(long time) {
		// time is in milliseconds since the epoch, formatted in the default time zone.
		return new SimpleDateFormat("yyyy年MM月dd日  HH:mm:ss").format(new Date(time));
	}

	public static String formatTimestamp(String stamp, String format) {
		// stamp holds seconds, scaled to milliseconds: "1500" becomes 1500000 ms. Non-numeric text
		// throws NumberFormatException to the caller.
		Long value = Long.parseLong(stamp) * 1000;
		return new SimpleDateFormat(format).format(new Date(value));

	}

	/**
	 * 获取本地电话薄中的电话号码和联系人信息
	 * 
	 * @param context
	 */
	public static List readContacts(Context context) {
		// Each entry is a KeyValueItem with the phone number as key and the name as value.
		List datas = new ArrayList();
		try {
			// 得到ContentResolver对象
			ContentResolver cr = context.getContentResolver();
			// 取得电话本中开始一项的光标
			Cursor cursor = cr.query(ContactsContract.Contacts.CONTENT_URI,
					null, null, null, null);
			// One item is added per phone row, so a contact with two numbers gives two items
			// sharing a name, and a contact with no number gives none.
			while (cursor.moveToNext()) {
				// 取得联系人名字
				String displayName = cursor.getString(cursor.getColumnIndex(PhoneLookup.DISPLAY_NAME));
				// 取得联系人ID
				String ContactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
				Cursor phone = cr.query(Phone.CONTENT_URI, null, Phone.CONTACT_ID + " = " + ContactId, null, null);
				while (phone.moveToNext()) {
					KeyValueItem item = new KeyValueItem();
					item.key = phone.getString(phone.getColumnIndex(Phone.NUMBER)); // 取得电话号码
					item.value = displayName;
					datas.add(item);
				}
				phone.close();
			}
			cursor.close();

			// 获取sim卡联系人列表
			Intent intent = new Intent();
			// SIM entries come from the icc/adn provider; when that query returns null, this part
			// is skipped.
			intent.setData(Uri.parse("content://icc/adn"));
			Uri uri = intent.getData();
			Cursor cur = context.getContentResolver().query(uri, null, null,
					null, null);
			if (cur != null) {
				while (cur.moveToNext()) {
					// 取得联系人名字
					String name = cur.getString(cur
							.getColumnIndex("name"));
					// A SIM row has the columns name, number, emails, anrs and _id. Its _id is no
					// contact id, so the number is read from the row itself.
					KeyValueItem item = new KeyValueItem();
					item.key = cur.getString(cur.getColumnIndex("number"));
					item.value = name;
					datas.add(item);
				}
				cur.close();
			}
		} catch (Exception e) {
			// Any failure, such as a SecurityException when contacts may not be read, is printed,
			// and the items gathered so far are still returned.
			e.printStackTrace();
		}
		return datas;
	}
	
	/** KitKat以上版本先设置透明状态栏，再设置状态栏颜色 */
	public static void initStatusBar(Activity activity) {
		// The translucent status flag exists from KitKat (API 19) on, matching the @TargetApi(19)
		// on setTranslucentFlag.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentFlag(activity, true);
		}
		// The tint is applied on every version, after the flag where there is one.
		StatusBarTint statusBarTint = new StatusBarTint(activity);
		statusBarTint.setTintEnabled(true);
		statusBarTint.setTintColor(activity.getResources().getColor(R.color.detail_title_bg));
	}

	@TargetApi(19)
	private static void setTranslucentFlag(Activity activity, boolean on) {
		Window win = activity.getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		// OR sets the bit and AND with its complement clears it, leaving the other flags
		// untouched; setAttributes then applies the changed params to the window.
		if (on) winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		else winParams.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		win.setAttributes(winParams);
	}
	
	public static void startActivity(Context context, Class cls) {
		Intent intent = new Intent(context, cls);
		context.startActivity(intent);
	}
	
	public static void startActivityForResult(Context context, Class cls, int requestCode) {
		Intent intent = new Intent(context, cls);
		// context has to be an Activity; any other Context throws ClassCastException here.
		Activity activity = (Activity)context;
		activity.startActivityForResult(intent, requestCode);
	}
	
	public static void startActivityForResultWithExtras(Context context, Class cls, int requestCode, Map extras) {
		Intent intent = new Intent(context, cls);
		// Every key and value is cast to String, so a map holding other types throws
		// ClassCastException. Each pair becomes a String extra.
		Iterator keys = extras.keySet().iterator();
		while (keys.hasNext()) {
			String key = (String)keys.next();
			intent.putExtra(key, (String)extras.get(key));
		}
		Activity activity = (Activity)context;
		activity.startActivityForResult(intent, requestCode);
	}
	
	public static void startActivityWithSerializable(Context context, Class cls, String tag, Serializable object) {
		Intent intent = new Intent(context, cls);
		intent.putExtra(tag, object);
		context.startActivity(intent);
	}
	
	public static void startActivityWithStringExtra(Context context, Class cls, String key, String value) {
		Intent intent = new Intent(context, cls);
		intent.putExtra(key, value);
		context.startActivity(intent);
	}
	
	public static void startActivityWithExtras(Context context, Class cls, Map extras) {
		Intent intent = new Intent(context, cls);
		// Copies extras the same way as startActivityForResultWithExtras, but starts with no
		// request code.
		Iterator keys = extras.keySet().iterator();
		while (keys.hasNext()) {
			String key = (String)keys.next();
			intent.putExtra(key, (String)extras.get(key));
		}
		context.startActivity(intent);
	}
	
	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
	
	/** 根据所有子项的高度设置ListView的高度 */
	public static void setListViewHeightToContent(ListView listView) { 
	    ListAdapter listAdapter = listView.getAdapter(); 
	    // Leaves the height unchanged when no adapter is set.
	    if (listAdapter == null) {
	        return;
	    }
	    int totalHeight = 0;
	    for (int i = 0, size = listAdapter.getCount(); i < size; i++) {
	        // Each item view is built fresh, with no recycled view, and measured unconstrained,
	        // which gives its natural height.
	        View listItem = listAdapter.getView(i, null, listView);
	        listItem.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
	        totalHeight += listItem.getMeasuredHeight();
	    }
	    ViewGroup.LayoutParams params = listView.getLayoutParams();
	    // Dividers sit only between items, so there are count minus one: 3 items of 100 px with a
	    // 2 px divider give 300 + 2 × 2 = 304.
	    params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
	    listView.setLayoutParams(params);
	}
	
	public static String formatMoney(long m) {		
		// Amounts from 100 million up are shown in 亿, smaller ones in 万, both to two decimals:
		// 150000000 gives "1.50亿" and 12345 gives "1.23万".
		if (m >= 1e8) {
			return String.format("%.2f亿", (float)m / 1e8f);
		} else {
			return String.format("%.2f万", (float)m / 1e4f);
		}
	}

}

/*
 * Opens the roadshow list from the deals home screen as a freshly registered user and works its
 * row buttons. What a button does depends on the talk's timing. For a past talk, the tip button
 * opens its document and share sends the document link. For an upcoming talk, share sends the talk
 * page and the tip button sets a reminder alarm ten minutes ahead. Rows are taken straight from
 * the adapter and laid out by hand before they are tapped.
 */
package com.belnonex.xiniu.ui.luyan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.belnonex.xiniu.R;
import com.belnonex.xiniu.ui.People;
import com.belnonex.xiniu.model.RoadshowItem;
import com.belnonex.xiniu.session.AppConfig;
import com.belnonex.xiniu.ui.deals.PdfShowActivity;
import com.belnonex.xiniu.ui.dialogs.WeiXinDialog;
import com.belnonex.xiniu.ui.main.DealsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

/** The roadshow list (latest first: in two days, today, three days ago) and its row buttons. */
@RunWith(RobolectricTestRunner.class)
public class LuYanScreensTest {
	private LuYanActivity a;

	@Before
	public void setUp() throws Exception {
		People.register("路演用户", 1);
		a = People.entry(DealsActivity.class, R.id.luyanlist, LuYanActivity.class);
		People.waitFor(() -> a.visitList.size() == 3);
	}

	private View row(int i) {
		// Builds a fresh row from the current item, so items changed by a test show in the next
		// call; measured at 480 px wide with an unspecified height (spec 0) and laid out at its
		// natural height.
		View row = a.adapter.getView(i, null, null);
		row.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
		row.layout(0, 0, 480, row.getMeasuredHeight());
		return row;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void listOpensTheDocumentSharesTheTalkAndSavesItsQrCode() {
		assertEquals("访谈排期", ((TextView) a.findViewById(R.id.title)).getText().toString());
		RoadshowItem past = (RoadshowItem) a.visitList.get(2);
		View row = row(2);
		assertEquals(past.name + past.stockCode, text(row, R.id.name));
		assertEquals("访谈主持人微信号:" + past.adminCode, text(row, R.id.zcr_weixin));
		assertEquals("查看微访谈文档", text(row, R.id.pdfBtn));
		// On a past talk the tip button opens the PDF screen with roadshowPptUrl plus the talk id,
		// and share sends that same document link.
		row.findViewById(R.id.openTipBtn).performClick();
		Intent doc = shadowOf(a).getNextStartedActivity();
		assertEquals(PdfShowActivity.class.getName(), doc.getComponent().getClassName());
		assertEquals(AppConfig.roadshowPptUrl + past.id, doc.getStringExtra("doc_url"));
		row.findViewById(R.id.shareBtn).performClick();
		assertEquals(AppConfig.roadshowPptUrl + past.id, shadowOf(a).getNextStartedActivity().getStringExtra("url"));

		RoadshowItem upcoming = (RoadshowItem) a.visitList.get(0);
		row = row(0);
		// An upcoming talk shares the talk page instead, titled name(stockCode).
		row.findViewById(R.id.shareBtn).performClick();
		Intent share = shadowOf(a).getNextStartedActivity();
		assertEquals(WeiXinDialog.class.getName(), share.getComponent().getClassName());
		assertEquals(upcoming.name + "(" + upcoming.stockCode + ")", share.getStringExtra("title"));
		assertEquals(AppConfig.roadshowUrl + upcoming.id, share.getStringExtra("url"));

		// A long press on the WeChat icon saves the QR image into MediaStore, named with the talk
		// name plus _访谈, and confirms with a toast.
		row.findViewById(R.id.weixin_icon).performLongClick();
		assertEquals("保存图片成功,请从微信中打开", ShadowToast.getTextOfLatestToast());
		assertEquals(upcoming.name + "_访谈", shadowOf(a.getContentResolver()).getInsertStatements().get(0)
				.getContentValues().getAsString(MediaStore.Images.Media.DISPLAY_NAME));
	}

	@Test
	public void remindersRingTenMinutesBeforeEachUpcomingTalkAndRefuseAPastOne() throws Exception {
		ShadowAlarmManager alarms = shadowOf((AlarmManager) a.getSystemService(Context.ALARM_SERVICE));
		RoadshowItem past = (RoadshowItem) a.visitList.get(2);
		past.pdfUrl = ""; // a talk that is over while its document is not up yet
		// row(2) is rebuilt after the change; the button refuses with a toast and schedules
		// nothing.
		row(2).findViewById(R.id.openTipBtn).performClick();
		assertEquals("当前访谈已开始或已过期", ShadowToast.getTextOfLatestToast());
		assertNull(alarms.getNextScheduledAlarm());

		RoadshowItem upcoming = (RoadshowItem) a.visitList.get(0);
		View row = row(0);
		assertEquals("报名提醒", text(row, R.id.pdfBtn));
		row.findViewById(R.id.openTipBtn).performClick();
		assertEquals("开启提醒成功", ShadowToast.getTextOfLatestToast());
		// The second talk gets the upcoming talk's date and signupStatus 0 so that its button also
		// schedules; both alarms then share one trigger time.
		RoadshowItem second = (RoadshowItem) a.visitList.get(1);
		second.date = upcoming.date;
		second.signupStatus = 0;
		row(1).findViewById(R.id.openTipBtn).performClick();
		assertEquals(2, alarms.getScheduledAlarms().size());
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		// date is in seconds and the trigger in milliseconds: ten minutes earlier is date - 600,
		// so date 1000 gives 400000 ms.
		assertEquals((upcoming.date - 600) * 1000L, alarm.getTriggerAtMs());
		// Firing the alarm's PendingIntent and idling the main looper posts the reminder
		// notification.
		alarm.operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		NotificationManager nm = (NotificationManager) a.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification shown = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("蓝鲸提示", shown.extras.getString(Notification.EXTRA_TITLE));
	}
}

/*
 * Opens the share panel with fixed title, description and URL extras, taps one button per run and
 * checks where the share went. The two WeChat scenes are seen through log lines under the WXAPI
 * tag, Weibo through a toast and a stored access token.
 */
package com.belnonex.xiniu.ui.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.belnonex.xiniu.R;
import com.belnonex.xiniu.ui.main.AccessTokenStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The share panel sends the link of its extras to a WeChat chat, WeChat Moments and Weibo, and closes. */
@RunWith(RobolectricTestRunner.class)
public class WeiXinDialogTest {

	/**
	 * Each tap builds a new panel, so one test can press every button; every button, cancel
	 * included, must finish the panel.
	 */
	private static WeiXinDialog tap(int button) {
		Intent in = new Intent().putExtra("title", "【犀牛名片】张三").putExtra("desc", "名片")
				.putExtra("url", "http://127.0.0.1/wap/user/7");
		WeiXinDialog panel = Robolectric.buildActivity(WeiXinDialog.class, in).setup().get();
		panel.findViewById(button).performClick();
		assertTrue(panel.isFinishing());
		return panel;
	}

	@Test
	public void sharesToWeChatChatMomentsAndWeibo() {
		// Cleared first so that log entries 0 and 1 are the chat and Moments shares, in tap order.
		ShadowLog.clear();
		tap(R.id.sendToWeixinBtn);
		tap(R.id.shareToTimeLine);
		assertTrue(ShadowLog.getLogsForTag("WXAPI").get(0).msg.endsWith("scene 0: 【犀牛名片】张三 http://127.0.0.1/wap/user/7"));
		assertTrue(ShadowLog.getLogsForTag("WXAPI").get(1).msg.endsWith("scene 1: 【犀牛名片】张三 http://127.0.0.1/wap/user/7"));

		tap(R.id.shareToSina);
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		assertTrue(AccessTokenStore.readAccessToken(RuntimeEnvironment.getApplication()).getToken().length() > 0);
		tap(R.id.cancelBtn);
	}
}

/*
 * Shows the service-terms page in a WebView, loaded from a fixed path under AppConfig.baseUrl. A
 * back image closes the screen through ProtocolBackListener.
 */
package com.belnonex.xiniu.ui.user;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;

import com.belnonex.xiniu.R;
import com.belnonex.xiniu.session.AppConfig;
import com.belnonex.xiniu.util.Util;

/**
 * 展示服务协议页面
 */
public class ProtocolActivity extends Activity {
	/** 用于展示协议的WebView */
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_protocol);
		Util.initStatusBar(this);
		webView = (WebView) this.findViewById(R.id.mywebview);
		// 设置webView加载的页面
		webView.loadUrl(AppConfig.baseUrl + "/wap/index.php?ctl=help&act=term");
		ImageView backImg = (ImageView) this.findViewById(R.id.protocol_back);
		// 设置点击返回按钮的Listener
		backImg.setOnClickListener(new ProtocolBackListener(this));
	}
}

// Stand-in for the WeChat SDK's WXAPIFactory: hands out a WeChat handle that accepts shares and sends nothing anywhere.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.util.Log;

public class WXAPIFactory {

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String id) {
				return true;
			}

			// WeChat is not rebuilt here: the request is accepted and only logged.
			@Override
			public boolean sendReq(SendMessageToWX.Req req) {
				Log.i("WXAPI", "share " + req.transaction + " scene " + req.scene + ": "
						+ req.message.title + " " + req.message.mediaObject.webpageUrl);
				return true;
			}
		};
	}
}

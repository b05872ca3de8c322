// Stand-in for the Weibo SDK's WeiboShareSDK: hands out a Weibo handle that accepts shares and sends nothing anywhere.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.utils.Utility;

public class WeiboShareSDK {

	public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
		return new IWeiboShareAPI() {
			@Override
			public boolean registerApp() {
				return true;
			}

			// Weibo is not rebuilt here: the request is accepted, logged and reported complete
			// with the given token (or a new one when there is none).
			@Override
			public boolean sendRequest(Activity activity, BaseRequest request, AuthInfo authInfo,
					String token, WeiboAuthListener listener) {
				Log.i("WeiboShare", "share " + request.transaction);
				if (listener != null) {
					Bundle values = new Bundle();
					values.putString("access_token",
							token == null || token.length() == 0 ? Utility.generateGUID() : token);
					listener.onComplete(values);
				}
				return true;
			}

			// No Weibo client runs here, so no intent carries a reply.
			@Override
			public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
				return false;
			}
		};
	}
}

// Stand-in for the Weibo SDK's IWeiboShareAPI: the app's handle for sharing to Weibo.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public interface IWeiboShareAPI {
	boolean registerApp();

	boolean sendRequest(Activity activity, BaseRequest request, AuthInfo authInfo, String token,
			WeiboAuthListener listener);

	boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler);
}

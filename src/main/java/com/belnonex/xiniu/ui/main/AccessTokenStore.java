package com.belnonex.xiniu.ui.main;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * Keeps the Weibo access token in the preferences file "weibo_token".
 */
public class AccessTokenStore {

	public static Oauth2AccessToken readAccessToken(Context context) {
		SharedPreferences sp = context.getSharedPreferences("weibo_token", Context.MODE_PRIVATE);
		String token = sp.getString("access_token", null);
		if (token == null) {
			return null;
		}
		Oauth2AccessToken accessToken = new Oauth2AccessToken();
		accessToken.setToken(token);
		return accessToken;
	}

	public static void writeAccessToken(Context context, Oauth2AccessToken token) {
		SharedPreferences.Editor sp = context.getSharedPreferences("weibo_token", Context.MODE_PRIVATE).edit();
		sp.putString("access_token", token.getToken());
		sp.commit();
	}
}

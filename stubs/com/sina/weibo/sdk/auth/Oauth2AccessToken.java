// Stand-in for the Weibo SDK's Oauth2AccessToken: the token a Weibo sign-in gives.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

public class Oauth2AccessToken {
	private String token = "";

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	/** Reads "access_token" from a sign-in result. */
	public static Oauth2AccessToken parseAccessToken(Bundle values) {
		Oauth2AccessToken accessToken = new Oauth2AccessToken();
		accessToken.setToken(values.getString("access_token", ""));
		return accessToken;
	}
}

/*
 * Plain login outcome holding the token, nickname and avatar on success.
 */
package com.belnonex.xiniu.model;

public class LoginResult {
	public boolean success;
	public String token;
	public String nickname;
	public String avatar;
}

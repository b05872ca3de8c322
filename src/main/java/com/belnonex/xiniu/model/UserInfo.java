package com.belnonex.xiniu.model;

/**
 * The logged-in user, as LoginThread reads it from the login reply and PrefsManager stores it.
 */
public class UserInfo {
	public long mobile;
	public String password;
	public int userId;
	public String userName;
	public int ibType;
	public int investorStatus;
	public int isEditName;
	public String ibName;
	public String ibPost;
	public String province;
	public String intro;
	public int msgCount;
	public String cateList;
	public int uploadAddressTime;
	public int isVerUpdate;
	public String verUpdateUrl;
	public int businessType;
	public String territoryNames;
	public String inviteCode;

	/**
	 * The same test that PrefsManager.loadUser applies to a stored user.
	 */
	public boolean isLoggedIn() {
		return mobile > 0 && userId > 0;
	}
}

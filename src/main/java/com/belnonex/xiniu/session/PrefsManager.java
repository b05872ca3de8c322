/*
 * Process-wide holder for the current UserInfo, HomeData and DegreeCount, which it keeps in memory
 * and partly writes to SharedPreferences. "appConfig" stores categories and the last mobile,
 * "companydata" stores a company timestamp, and "userdata_" plus mobile and "degreecountdata_"
 * plus mobile hold per-user data. loadUser or setUser has to run first, because the degree-count
 * and saveUser methods build their file names from user.mobile.
 */
package com.belnonex.xiniu.session;

import android.content.Context;
import android.content.SharedPreferences;

import com.belnonex.xiniu.model.DegreeCount;
import com.belnonex.xiniu.model.HomeData;
import com.belnonex.xiniu.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrefsManager {
	/**
	 * Created on the first getInstance call and then shared by every caller.
	 */
	private static PrefsManager instance = null;
	private UserInfo user;
	private HomeData homeData;
	private DegreeCount degreeCount;
	public String token;

	public static PrefsManager getInstance() {
		if (null == instance) {
			instance = new PrefsManager();
		}
		return instance;
	}

	/**
	 * Parses the "cates" string in the form "id,val|id,val" into maps with keys "id" and "val".
	 */
	public List loadCates(Context context) {
		SharedPreferences sp = context.getSharedPreferences("appConfig",
				Context.MODE_PRIVATE);
		String cates = sp.getString("cates", "");

		List list = new ArrayList();

		// The pipe is escaped because split takes a regex; "1,A|2,B" yields two entries.
		String[] cs = cates.split("\\|");

		for (int i = 0; i < cs.length; i++) {

			String[] c = cs[i].split(",");
			// Pieces without exactly two fields are skipped, so an empty stored value gives an
			// empty list.
			if (c.length == 2) {
				Map mm = new HashMap();
				mm.put("id", c[0]);
				mm.put("val", c[1]);
				list.add(mm);
			}
		}

		return list;
	}
	
	/**
	 * Returns the mobile that saveUser last recorded, or "" if none was ever saved.
	 */
	public String loadMobile(Context context) {
		SharedPreferences sp = context.getSharedPreferences("appConfig",
				Context.MODE_PRIVATE);
		return sp.getString("mobile", "");
	}
	
	
	/**
	 * Replaces degreeCount with stored values, using 0 for missing keys.
	 */
	public boolean loadDegreeCount(Context context) {
		try {

			DegreeCount degreeCount = new DegreeCount();

			// If user is null this throws, the exception is swallowed and degreeCount keeps its
			// old value.
			SharedPreferences sp = context.getSharedPreferences(
					"degreecountdata_" + user.mobile, Context.MODE_PRIVATE);

			degreeCount.oneDegree = sp.getInt("onedegreecount", 0);
			degreeCount.twoDegree = sp.getInt("twodegreecount", 0);

			this.degreeCount = degreeCount;

		} catch (Exception e) {

		}

		// Returns true on every path, including when loading failed.
		return true;
	}
	
	/**
	 * Does nothing while degreeCount is null; count is not written.
	 */
	public void saveDegreeCount(Context context) {
		if (this.degreeCount != null) {
			SharedPreferences.Editor sp = context.getSharedPreferences("degreecountdata_" + user.mobile, Context.MODE_PRIVATE).edit();
			sp.putInt("onedegreecount", degreeCount.oneDegree);
			sp.putInt("twodegreecount", degreeCount.twoDegree);
			// commit writes synchronously before returning.
			sp.commit();
		}
	}
	
	/**
	 * Overwrites the whole "cates" string that loadCates later parses.
	 */
	public void saveCate(Context context, String cates) {
		SharedPreferences.Editor sp = context.getSharedPreferences("appConfig", Context.MODE_PRIVATE).edit();
		sp.putString("cates", cates);
		sp.commit();
	}
	
	
	/**
	 * Returns 0 if saveCompanyTime has never run.
	 */
	public long loadCompanyTime(Context context) {
		SharedPreferences sp = context.getSharedPreferences("companydata",
				Context.MODE_PRIVATE);
		return sp.getLong("companytime", 0);
	}
	
	public void saveCompanyTime(Context context, long time) {
		SharedPreferences.Editor sp = context.getSharedPreferences("companydata", Context.MODE_PRIVATE).edit();
		sp.putLong("companytime", time);
		sp.commit();
	}
	
	/**
	 * mobile must match the string form of the stored long that saveUser used to name the file, as
	 * loadMobile returns it.
	 */
	public boolean loadUser(Context context, String mobile) {
		try {

			UserInfo user = new UserInfo();

			SharedPreferences sp = context.getSharedPreferences("userdata_"
					+ mobile, Context.MODE_PRIVATE);

			user.ibType = sp.getInt("ib_type", 0);

			user.investorStatus = sp.getInt("investor_status", 0);

			user.isEditName = sp.getInt("is_edit_name", 0);

			// A file that was never written yields 0 here and for user_id, so the check below
			// returns false and the current user is kept.
			user.mobile = sp.getLong("mobile", 0);

			user.password = sp.getString("password", "");

			user.uploadAddressTime = sp.getInt("uploadaddresstime", 0);

			user.userId = sp.getInt("user_id", 0);

			user.userName = sp.getString("user_name", "");

			user.inviteCode = sp.getString("invite_code", "");

			// Fields saved as null were removed by putString, so they read back as these null
			// defaults.
			user.ibName = sp.getString("ib_name", null);
			user.ibPost = sp.getString("ib_post", null);
			user.intro = sp.getString("intro", null);
			user.province = sp.getString("province", null);
			user.cateList = sp.getString("cate_list", null);
			user.msgCount = sp.getInt("msg_count", 0);

			if (user.mobile <= 0 || user.userId <= 0) {
				return false;
			}

			this.user = user;

		} catch (Exception e) {

		}

		// A swallowed exception, such as a type mismatch on a key, also reaches true without
		// replacing the user.
		return true;
	}
	
	public void setUser(UserInfo user) {
		this.user = user;
	}

	public UserInfo getUser() {
		return user;
	}

	public void setDegreeCount(DegreeCount degreeCount) {
		this.degreeCount = degreeCount;
	}

	public DegreeCount getDegreeCount() {
		return degreeCount;
	}

	public HomeData getHomeData() {
		return homeData;
	}

	public void setHomeData(HomeData homeData) {
		this.homeData = homeData;
	}
	
	/**
	 * user must be non-null; the file is named from its mobile, which loadUser relies on.
	 */
	public void saveUser(Context context) {
		SharedPreferences.Editor sp = context.getSharedPreferences("userdata_" + user.mobile, Context.MODE_PRIVATE).edit();
		sp.putInt("ib_type", user.ibType);
		sp.putInt("investor_status", user.investorStatus);
		sp.putInt("is_edit_name", user.isEditName);
		sp.putLong("mobile", user.mobile);
		sp.putString("password", user.password);
		sp.putInt("uploadaddresstime", user.uploadAddressTime);
		sp.putInt("user_id", user.userId);
		sp.putInt("ib_type", user.ibType);
		sp.putString("ib_name", user.ibName);
		sp.putString("ib_post", user.ibPost);
		sp.putString("intro", user.intro);
		sp.putString("province", user.province);
		sp.putString("cate_list", user.cateList);
		sp.putString("user_name", user.userName);
		sp.putString("invite_code", user.inviteCode);
		sp.putInt("msg_count", user.msgCount);
		sp.commit();
		
		// Records the mobile as a string so that loadMobile can find this user's file.
		SharedPreferences.Editor sp1 = context.getSharedPreferences("appConfig", Context.MODE_PRIVATE).edit();
		sp1.putString("mobile", user.mobile + "");
		sp1.commit();
	}
	
}

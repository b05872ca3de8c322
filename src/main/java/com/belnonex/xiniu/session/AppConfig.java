package com.belnonex.xiniu.session;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.belnonex.xiniu.util.Logger;

/**
 * App-wide settings and shared screen state. The server root comes from the system property
 * "xiniu.server"; by default it is the backend replacement on this machine.
 */
public class AppConfig {
	public static String baseUrl = System.getProperty("xiniu.server", "http://127.0.0.1:8360");
	public static String avatarUrl = baseUrl + "/avatar/";
	public static String inviteUrl = baseUrl + "/wap/invite/";
	public static String userProfileUrl = baseUrl + "/wap/user/";
	public static String roadshowUrl = baseUrl + "/wap/roadshow/";
	public static String roadshowPptUrl = baseUrl + "/wap/roadshow_ppt/";
	public static String newestStatUrl = baseUrl + "/wap/newest";
	public static String investorUrl = baseUrl + "/wap/investor/";
	public static String fundUrl = baseUrl + "/wap/fund/";
	public static String companyUrl = baseUrl + "/wap/company/";
	public static String companyNewsUrl = baseUrl + "/wap/news/";
	public static String channelId = "android";

	public static int smallTextSize = 12;
	public static int mediumTextSize = 14;
	public static int largeTextSize = 20;
	public static float densityScale = 1f;

	/** Code of the stock on screen. */
	public static int stockCode;
	/** Name of the stock on screen. */
	public static String stockName;
	/** Main business of the company on screen. */
	public static String mainBusiness;

	public static List<String> provinceNames = new ArrayList<String>();
	public static List<List<String>> cityNames = new ArrayList<List<String>>();

	public static int computeSmallTextSize(int width, int height) {
		return Math.max(10, Math.min(width, height) / 40);
	}

	public static int computeIconSize(int width, int height) {
		return Math.max(10, Math.min(width, height) / 30);
	}

	public static float computeScaleRatio(int width, int height) {
		return Math.max(1f, Math.min(width, height) / 480f);
	}

	/**
	 * Reads regions.txt, one province a line as "province:city,city,...", once.
	 */
	public static void loadRegionData() {
		if (!provinceNames.isEmpty()) {
			return;
		}
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					AppConfig.class.getResourceAsStream("regions.txt"), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				String[] parts = line.split(":");
				if (parts.length == 2) {
					provinceNames.add(parts[0]);
					cityNames.add(Arrays.asList(parts[1].split(",")));
				}
			}
			reader.close();
		} catch (Exception e) {
			Logger.logError("AppConfig", "region data: " + e);
		}
	}
}

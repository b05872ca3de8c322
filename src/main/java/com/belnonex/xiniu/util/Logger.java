/*
 * Thin wrappers over Log.e and Log.i that drop null messages; nothing here changes the private
 * flag, so logging stays on.
 */
package com.belnonex.xiniu.util;

import android.util.Log;

public class Logger {
	
	private static boolean loggingEnabled = true;
	
	public static void logError(String filterName, String msg) {
		if (msg != null && loggingEnabled) {
			Log.e(filterName, msg);
		}
	}
	
	public static void logInfo(String filterName, String msg) {
		if (msg != null && loggingEnabled) {
			Log.i(filterName, msg);
		}
	}

}

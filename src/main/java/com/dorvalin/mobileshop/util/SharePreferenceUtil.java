/*
 * Reads and writes single values in one private preferences file named by NAME, which is opened
 * again on every call.
 */
package com.dorvalin.mobileshop.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreferenceUtil {
	private static final String NAME = "cyhui";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static String getSharedStringData(Context context, String key) {
		// An absent key returns "" for strings and 0 for ints, so a stored empty or zero value
		// cannot be told apart from an unset key.
		return prefs(context).getString(key, "");
	}

	public static int getSharedIntData(Context context, String key) {
		return prefs(context).getInt(key, 0);
	}

	public static void setSharedStringData(Context context, String key, String value) {
		// commit writes synchronously and blocks the calling thread until the file is saved. The
		// same holds for the int and boolean setters.
		prefs(context).edit().putString(key, value).commit();
	}

	public static void setSharedIntData(Context context, String key, int value) {
		prefs(context).edit().putInt(key, value).commit();
	}

	public static void setSharedBooleanData(Context context, String key, boolean value) {
		prefs(context).edit().putBoolean(key, value).commit();
	}
}

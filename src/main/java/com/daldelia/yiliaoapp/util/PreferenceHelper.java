/*
 * Reads and writes single values in the "app_settings" preferences file, which is fetched afresh
 * from the context on every call; both writers save with commit.
 */
package com.daldelia.yiliaoapp.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's general settings ("is_user_guide_showed", "welcome_version"). */
public class PreferenceHelper {

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("app_settings", Context.MODE_PRIVATE);
	}

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return prefs(context).getBoolean(key, defValue);
	}

	public static void putBoolean(Context context, String key, boolean value) {
		// commit writes to storage on the calling thread before returning; its success flag is not
		// checked.
		prefs(context).edit().putBoolean(key, value).commit();
	}

	public static void putInt(Context context, String key, int value) {
		prefs(context).edit().putInt(key, value).commit();
	}
}

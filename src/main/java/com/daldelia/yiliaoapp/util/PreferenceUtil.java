package com.daldelia.yiliaoapp.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The login state ("login", "loginId", "type", "photo", the chat "userId") lives in one file, whichever accessor reads it;
 * the push registration id ("jpushId") in another.
 */
public class PreferenceUtil {

	private static final String LOGIN_FILE = "user_login";
	private static final String PUSH_FILE = "jpush_config";

	public static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(LOGIN_FILE, Context.MODE_PRIVATE);
	}

	public static SharedPreferences getLoginPreferences(Context context) {
		return getPreferences(context);
	}

	public static SharedPreferences getUserLoginPrefs(Context context) {
		return getPreferences(context);
	}

	public static SharedPreferences getUserLogin(Context context) {
		return getPreferences(context);
	}

	public static SharedPreferences getCommonPrefs(Context context) {
		return context.getSharedPreferences(PUSH_FILE, Context.MODE_PRIVATE);
	}

	public static SharedPreferences getJpushConfig(Context context) {
		return getCommonPrefs(context);
	}
}

/*
 * Writes messages to the Android log under one tag: print at info level, error at error level, log
 * and debug both at debug level.
 */
package com.daldelia.yiliaoapp.util;

import android.util.Log;

public class LogUtil {

	private static final String TAG = "yiliaoapp";

	public static void print(String msg) { Log.i(TAG, String.valueOf(msg)); }

	public static void log(String msg) { Log.d(TAG, String.valueOf(msg)); }

	public static void debug(String msg) { Log.d(TAG, String.valueOf(msg)); }

	public static void error(String msg) { Log.e(TAG, String.valueOf(msg)); }
}

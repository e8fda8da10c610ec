/*
 * Writes a debug line under the caller's tag; a null message is logged as "null".
 */
package com.prinoria.sdk.common.util;

import android.util.Log;

public class Logg {

	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}
}

/*
 * Parses JSON into a given class through one shared Gson instance; parse simply calls fromJson.
 */
package com.daldelia.yiliaoapp.util;

import com.google.gson.Gson;

public class JsonUtil {

	private static final Gson gson = new Gson();

	public static <T> T fromJson(String json, Class<T> clazz) {
		return gson.fromJson(json, clazz);
	}

	public static <T> T parse(String json, Class<T> clazz) {
		return fromJson(json, clazz);
	}
}

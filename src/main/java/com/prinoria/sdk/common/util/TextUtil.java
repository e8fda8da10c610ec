package com.prinoria.sdk.common.util;

public class TextUtil {

	/** Drops the byte order mark and the control characters (but tabs and line breaks) that JSON parsing trips on. */
	public static String replaceSpecialChar(String text) {
		return text.replace("\uFEFF", "").replaceAll("[\\x00-\\x08\\x0B\\x0C\\x0E-\\x1F]", "");
	}
}

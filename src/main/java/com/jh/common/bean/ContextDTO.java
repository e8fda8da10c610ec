/*
 * Holds one shared HTTP client that init creates. getWebClient throws UnInitiateException until
 * init has run, and each later init call replaces the client.
 */
package com.jh.common.bean;

import android.content.Context;

import com.jh.net.JHHttpClient;

/** Holds what the SDK needs once the application has started. */
public class ContextDTO {

	private static JHHttpClient webClient;

	public static void init(Context context) {
		webClient = new JHHttpClient();
	}

	public static JHHttpClient getWebClient() throws UnInitiateException {
		if (webClient == null) {
			throw new UnInitiateException("ContextDTO is not initiated");
		}
		return webClient;
	}

	public static class UnInitiateException extends Exception {
		public UnInitiateException(String message) {
			super(message);
		}
	}
}

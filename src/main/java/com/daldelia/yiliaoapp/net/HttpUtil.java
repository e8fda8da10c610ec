/*
 * Builds a TaskEntity with the rewritten URL and a URL-encoded form body, and queues it on the
 * shared HttpManager client. The task's result or error becomes onDataDelivered or onErrorHappened
 * on the listener, with the given code. post makes the same call under another name.
 */
package com.daldelia.yiliaoapp.net;

import com.android.volley.inter.ResponseStringDataListener;
import com.daldelia.yiliaoapp.config.AppConfig;
import com.prinoria.sdk.common.http.HttpManager;
import com.prinoria.sdk.common.http.TaskEntity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Posts the params as a form body and hands the reply to the listener on the main thread, tagged with
 * the caller's code.
 */
public class HttpUtil {

	public static void request(String url, Map<String, String> params, final ResponseStringDataListener listener,
			final int code) {
		TaskEntity task = new TaskEntity();
		// The host is rewritten before the task is queued, so the one SERVER setting redirects
		// every request.
		task.baseUrl = toServer(url);
		task.jhPostParams = encode(params);
		task.resultCallBack = new TaskEntity.ResultCallBack() {
			@Override
			public void onResult(TaskEntity entity) {
				// The reply body is taken as a String from outObject; the code lets one listener
				// tell several requests apart.
				listener.onDataDelivered(code, (String) entity.outObject);
			}

			@Override
			public void onError(TaskEntity entity) {
				// An error always reports the code "-1", together with the task's error message.
				listener.onErrorHappened(code, "-1", entity.errorMsg.errorMessage);
			}
		};
		HttpManager.getHttpClient().addTask(task);
	}

	public static void post(String url, Map<String, String> params, ResponseStringDataListener listener, int code) {
		request(url, params, listener, code);
	}

	/** Points the URL at AppConfig.SERVER when it is set. */
	public static String toServer(String url) {
		// If SERVER is unset or empty, or the URL is null, the URL is returned as is.
		if (AppConfig.SERVER == null || AppConfig.SERVER.length() == 0 || url == null) {
			return url;
		}
		// Only a leading http or https scheme and host are replaced, and the path is kept; a URL
		// without that prefix is returned unchanged. SERVER is used as a replacement string, so
		// any $ or backslash in it has a special meaning.
		return url.replaceFirst("^https?://[^/]+", AppConfig.SERVER);
	}

	private static String encode(Map<String, String> params) {
		if (params == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		try {
			// Pairs are joined with & in the map's iteration order, and a null value becomes
			// empty. For example, loginId "a b" and cp "1" give loginId=a+b and cp=1. An empty map
			// gives an empty string.
			for (Map.Entry<String, String> e : params.entrySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}
}

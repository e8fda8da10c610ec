/*
 * Each request call sends one POST with the stored timeouts, writes params as the form body and
 * reads the whole reply into memory. A status other than 200 or any I/O failure becomes
 * JHNetIOException, and an encoding failure becomes JHUnsupportedEncodingException.
 */
package com.jh.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;

/** POSTs a form body and returns the reply as UTF-8 text. */
public class JHHttpClient {

	/**
	 * Both timeouts are in milliseconds and are read on every request. They default to 0, which
	 * HttpURLConnection treats as no timeout.
	 */
	private int connectTimeout;
	private int readTimeout;

	public void setConnectTimeout(int connectTimeout) {
		this.connectTimeout = connectTimeout;
	}

	public void setReadTimeout(int readTimeout) {
		this.readTimeout = readTimeout;
	}

	public String request(String url, String params) throws JHUnsupportedEncodingException, JHNetIOException {
		HttpURLConnection conn = null;
		try {
			// The body is encoded before the connection opens, so an encoding failure never opens
			// a connection.
			byte[] body = params.getBytes("UTF-8");
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(connectTimeout);
			conn.setReadTimeout(readTimeout);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body);
			out.close();
			int status = conn.getResponseCode();
			if (status != HttpURLConnection.HTTP_OK) {
				throw new JHNetIOException("HTTP " + status);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] chunk = new byte[4096];
			// Copies the reply in 4096-byte chunks until read returns -1 at end of stream.
			for (int n; (n = in.read(chunk)) != -1;) {
				buf.write(chunk, 0, n);
			}
			in.close();
			return buf.toString("UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new JHUnsupportedEncodingException(e.getMessage());
		} catch (IOException e) {
			throw new JHNetIOException(e.toString());
		} finally {
			// Runs on success and on every failure alike; conn stays null only if the body could
			// not be encoded or the connection could not be opened.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}

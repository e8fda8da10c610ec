/*
 * Checked failure raised when the request body cannot be encoded as UTF-8.
 */
package com.jh.net;

public class JHUnsupportedEncodingException extends Exception {

	public JHUnsupportedEncodingException(String message) {
		super(message);
	}
}

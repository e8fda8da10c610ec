/*
 * Checked failure of a request: a non-200 status or an I/O error.
 */
package com.jh.net;

public class JHNetIOException extends Exception {

	public JHNetIOException(String message) {
		super(message);
	}
}

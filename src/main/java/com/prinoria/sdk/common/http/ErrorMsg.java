/*
 * Carries an error text in one public field that callers can change.
 */
package com.prinoria.sdk.common.http;

public class ErrorMsg {

	public String errorMessage;
}

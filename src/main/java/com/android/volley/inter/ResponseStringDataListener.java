package com.android.volley.inter;

/**
 * Receives the reply of a request made through HttpUtil, on the main thread. requestCode is the code
 * the caller gave with the request.
 */
public interface ResponseStringDataListener {

	void onDataDelivered(int requestCode, String data);

	void onErrorHappened(int requestCode, String errorCode, String errorMessage);
}

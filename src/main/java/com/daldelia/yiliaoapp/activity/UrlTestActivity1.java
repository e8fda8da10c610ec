/*
 * Uses the same layout as URLTestActivity, but tapping btnRequest sends nothing. The two response
 * callbacks only log what they receive.
 */
package com.daldelia.yiliaoapp.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.android.volley.inter.ResponseStringDataListener;
import com.daldelia.yiliaoapp.R;
import com.daldelia.yiliaoapp.util.LogUtil;

public class UrlTestActivity1 extends Activity implements ResponseStringDataListener{

	@Override
	public void onDataDelivered(int requestCode, String result) {
		showResponse(requestCode, result);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_urltest);
	}

	public void request(View view) {

		switch (view.getId()) {
		case R.id.btnRequest:
			break;

		default:
			break;
		}
	}

	public void showResponse(int requestCode, String response) {

		LogUtil.log(requestCode + "------->>" + response);
	}

	@Override
	public void onErrorHappened(int requestCode, String errorCode,
			String errorMessage) {
		// Only the request code and message are logged; errorCode is not used.
		LogUtil.log(requestCode + "------->>" + errorMessage);

	}
}

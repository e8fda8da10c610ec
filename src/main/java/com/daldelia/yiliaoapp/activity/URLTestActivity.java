/*
 * Posts a fixed loginId to the server under request code 15 when btnRequest is tapped. Replies and
 * errors are only written to the log.
 */
package com.daldelia.yiliaoapp.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.android.volley.inter.ResponseStringDataListener;
import com.daldelia.yiliaoapp.R;
import com.daldelia.yiliaoapp.net.HttpUtil;
import com.daldelia.yiliaoapp.util.LogUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class URLTestActivity extends Activity implements ResponseStringDataListener{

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

		// Only btnRequest sends anything; other views are ignored.
		switch (view.getId()) {
		case R.id.btnRequest:
			HashMap<String,String> maps2=new HashMap<String, String>();
			maps2.put("loginId", "123456");
			HttpUtil.post("https://www.hospital.example/home/citizen_info.htm", maps2, this, 15);
			break;

		default:
			break;
		}
	}

	public void showResponse(int requestCode, String response) {

		LogUtil.log(requestCode + "------->>" + response);
		LogUtil.log(requestCode + "------->>" + response);
	}

	@Override
	public void onErrorHappened(int requestCode, String errorCode,
			String errorMessage) {
		LogUtil.log(requestCode + "------->>" + errorMessage);

	}
	/**
	 * Serializable holder for a ret_code, a message and a list of data entries.
	 */
	public class Banner implements Serializable{
		public int ret_code;
		public String message;
		public List<Data> data;
		
		@Override
		public String toString() {
			// Joins the three fields with colons, e.g. "0:ok:null" when data is unset.
			return ret_code+":"+message+":"+data;
		}
		public class Data implements Serializable{
		}
	}
}

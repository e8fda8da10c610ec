/*
 * Forgot-password screen: the user types a login id and taps submit, which posts it to the
 * password endpoint with request code 0x12 when a connection exists. onDataDelivered parses the
 * JSON reply and, when ret_code is "0", shows the server's message and closes the screen.
 * uIViewInit looks up the input field and the login preferences, and it must run before any click,
 * since onClick reads both.
 */
package com.daldelia.yiliaoapp.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.inter.ResponseStringDataListener;
import com.prinoria.sdk.common.util.ConnectionUtil;
import com.daldelia.yiliaoapp.R;
import com.daldelia.yiliaoapp.config.AppConfig;
import com.daldelia.yiliaoapp.net.HttpUtil;
import com.daldelia.yiliaoapp.util.LogUtil;
import com.daldelia.yiliaoapp.util.PreferenceUtil;
import com.daldelia.yiliaoapp.framework.BaseActivity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class WangjiActivity_hb extends BaseActivity  implements OnClickListener, ResponseStringDataListener{
	
	EditText etInputName;
	
	private SharedPreferences userLogin;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wangjimima_hb);
		
	}

	@Override
	protected void uIViewInit() {
		
		userLogin = PreferenceUtil.getLoginPreferences(this);
		
		RelativeLayout ibActionBack = (RelativeLayout) findViewById(R.id.ibActionBack);
		TextView tvMiddle = (TextView) findViewById(R.id.tvMiddle);
		TextView tvTij = (TextView) findViewById(R.id.tvTij);
		
		etInputName = (EditText) findViewById(R.id.etInputName);
		tvMiddle.setText("忘记密码");
		
		ibActionBack.setVisibility(View.VISIBLE);
		
		ibActionBack.setOnClickListener(this);
		tvTij.setOnClickListener(this);
	}

	@Override
	protected void uIViewDataApply() {
		
		// Only logs the stored login id; the id the user types is what gets sent.
		LogUtil.print(userLogin.getString("loginId", ""));
	}

	@Override
	protected void activityCreate() {
		
	}

	@Override
	protected void activityDestroy() {
		
	}

	@Override
	protected void onWindowHasFocus(boolean hasFocus) {
		
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.ibActionBack:
			finish();
			break;
			
		case R.id.tvTij:
			// Trimmed input is sent even when empty; no local check runs before the request.
			String loginId = etInputName.getText().toString().trim();
			
			LogUtil.print(userLogin.getString("loginId", ""));
			
			if (ConnectionUtil.isConnected(WangjiActivity_hb.this)) {
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("loginId", loginId);
				HttpUtil.request("https://www.medical-app.example/home/pwd_get.htm", params, WangjiActivity_hb.this,0x12);
			}else{
				Toast.makeText(WangjiActivity_hb.this, R.string.network_error, Toast.LENGTH_LONG).show();
			}
			
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	
	@Override
	public void onDataDelivered(int requestCode, String response) {

		LogUtil.print(requestCode + "------->>" + response);
		
		// Only request code 0x12 is handled; other codes are logged above and otherwise ignored.
		switch (requestCode) {
		case 0x12:
			try {
				JSONObject jsonobj = new JSONObject(response);
				// get throws JSONException for a missing key, so a reply without message or
				// ret_code goes to the catch and the screen stays open.
				String msg = jsonobj.get("message").toString();

				String ret_code = jsonobj.get("ret_code").toString();
				// Any ret_code other than "0" leaves the screen open and shows nothing.
				if (ret_code.equals("0")) {
					Toast.makeText(WangjiActivity_hb.this, msg, Toast.LENGTH_LONG).show();
					finish();
				}

			} catch (JSONException e) {
				if (AppConfig.DEBUG) {
					e.printStackTrace();
				}
			}
			
			break;
			
		default:
			break;
		}
	}

	/**
	 * Request failures produce no feedback on this screen.
	 */
	@Override
	public void onErrorHappened(int requestCode, String errorCode, String message) {
		
	}

}

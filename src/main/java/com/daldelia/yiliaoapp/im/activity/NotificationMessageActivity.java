/*
 * Requests the worker's notification count once, when the screen is created, and shows it through
 * a SystemMessageAdapter. The loading view is shown while the request runs and is hidden on either
 * a reply or an error. Both callbacks arrive tagged with action 1. Without a connection no request
 * is made and only a toast appears.
 */
package com.daldelia.yiliaoapp.im.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.inter.ResponseStringDataListener;
import com.prinoria.sdk.common.util.ConnectionUtil;
import com.daldelia.yiliaoapp.R;
import com.daldelia.yiliaoapp.adapter.SystemMessageAdapter;
import com.daldelia.yiliaoapp.framework.BaseActivity;
import com.daldelia.yiliaoapp.im.entity.HosiptalNotificationResult;
import com.daldelia.yiliaoapp.net.HttpUtil;
import com.daldelia.yiliaoapp.util.JsonUtil;
import com.daldelia.yiliaoapp.util.LogUtil;
import com.daldelia.yiliaoapp.util.PreferenceUtil;

import java.util.HashMap;

/**
 * 通知消息: asks worker_msg_no_list and shows the system message row with the unread count.
 */
public class NotificationMessageActivity extends BaseActivity implements View.OnClickListener,
		ResponseStringDataListener {

	/**
	 * Only LOADING is tested in setLoadingViewStatus; SUCCESS, or any other value, hides the view.
	 */
	private static final int SUCCESS = 0;
	private static final int LOADING = 1;
	private View loadingView;
	private ListView messageList;
	private SystemMessageAdapter messageAdapter;

	@Override
	protected void activityCreate() {
		// This must come first: it makes BaseActivity run uIViewInit, which finds the loadingView
		// used on the next lines.
		setContentView(R.layout.activity_notification_message);
		if (ConnectionUtil.isConnected(this)) {
			setLoadingViewStatus(LOADING);
			HashMap<String, String> params = new HashMap<String, String>();
			// If no loginId has been saved, an empty string is sent.
			params.put("loginId", PreferenceUtil.getPreferences(this).getString("loginId", ""));
			params.put("cp", "1");
			// The last argument, 1, comes back as the action in onDataDelivered or
			// onErrorHappened.
			HttpUtil.request("https://www.medical-app.example/home/worker_msg_no_list.htm", params, this, 1);
		} else {
			Toast.makeText(this, R.string.network_error, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void uIViewInit() {
		TextView tvMiddle = (TextView) findViewById(R.id.tvMiddle);
		tvMiddle.setText("通知消息");
		RelativeLayout ibActionBack = (RelativeLayout) findViewById(R.id.ibActionBack);
		ibActionBack.setOnClickListener(this);

		loadingView = findViewById(R.id.loading);
		messageList = (ListView) findViewById(R.id.message_list);
	}

	@Override
	protected void uIViewDataApply() {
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
		}
	}

	@Override
	public void onDataDelivered(int action, String json) {
		// The loading view is hidden before parsing, so it also goes away when the JSON gives no
		// result.
		setLoadingViewStatus(SUCCESS);
		HosiptalNotificationResult result = JsonUtil.fromJson(json, HosiptalNotificationResult.class);
		// A null result only logs the action; the list is left as it was.
		if (result != null) {
			initData(result.totalRow);
		} else {
			LogUtil.log(action + "数据获取失败");
		}
	}

	@Override
	public void onErrorHappened(int action, String errorCode, String errorMessage) {
		LogUtil.log(action + "------->>" + errorMessage);
		setLoadingViewStatus(SUCCESS);
		Toast.makeText(this, R.string.network_error3, Toast.LENGTH_SHORT).show();
	}

	private void initData(int totalRow) {
		// The adapter is made on the first reply and reused after that, so repeated replies only
		// update its count.
		if (messageAdapter == null) {
			messageAdapter = new SystemMessageAdapter(this);
			messageList.setAdapter(messageAdapter);
		}
		// Only the count is passed; the list argument is null.
		messageAdapter.setData(null, totalRow);
		messageAdapter.notifyDataSetChanged();
	}

	private void setLoadingViewStatus(int status) {
		loadingView.setVisibility(status == LOADING ? View.VISIBLE : View.GONE);
	}
}

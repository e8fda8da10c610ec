/*
 * Fetches a hospital's visit-guide entries, lists them, and opens a tapped entry's detail page in
 * WebViewActivity. onCreate reads hospital_id from the launching intent and the login id from
 * preferences, then starts the request. The loading view is shown while the request runs and
 * hidden in both callbacks. A successful response is parsed into JiuZhenGuide, and its data list
 * goes to initData, which binds it to XuZhiAdapter.
 */
package com.daldelia.yiliaoapp.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.inter.ResponseStringDataListener;
import com.prinoria.sdk.common.util.ConnectionUtil;
import com.daldelia.yiliaoapp.R;
import com.daldelia.yiliaoapp.adapter.XuZhiAdapter;
import com.daldelia.yiliaoapp.net.HttpUtil;
import com.daldelia.yiliaoapp.util.JsonUtil;
import com.daldelia.yiliaoapp.util.LogUtil;
import com.daldelia.yiliaoapp.util.PreferenceUtil;
import com.daldelia.yiliaoapp.entity.JiuZhenGuide;
import com.daldelia.yiliaoapp.entity.XuZhi;
import com.daldelia.yiliaoapp.framework.BaseActivity;

import java.util.HashMap;
import java.util.List;

/**
 * 就诊指南
 */
public class JiuZhenGuideActivity extends BaseActivity implements
		View.OnClickListener, ResponseStringDataListener {

	private SharedPreferences userlogin;
	private String hospital_id;

	/** 显示加载ui */
	private View loadingView;

	/** 意味着加载成功 */
	private static final int SUCCESS = 0;
	/** 意味着正在加载 */
	private static final int LOADING = 1;
	private Intent intent;

	ListView xuzhi_list;
	XuZhiAdapter xzAdapter;

	@Override
	protected void onWindowHasFocus(boolean hasFocus) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.jiuzhen);
		intent = getIntent();
		hospital_id = intent.getStringExtra("hospital_id");
		userlogin = PreferenceUtil.getPreferences(JiuZhenGuideActivity.this);
		// A missing login id reads as the empty string, and the request is still sent with it.
		String loginId = userlogin.getString("loginId", "");
		if (loginId != null)
			requestDataFromNet(hospital_id, loginId);

	}

	public void requestDataFromNet(String hospitalId, String loginId) {
		// With no connection nothing is sent and the loading view is not shown; the user only sees
		// a toast.
		if (ConnectionUtil.isConnected(JiuZhenGuideActivity.this)) {
			setLoadingViewStatus(LOADING);
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("hospitalId", hospitalId);
			params.put("loginId", loginId);
			// Request code 22 comes back in both callbacks, which use it only in log text.
			HttpUtil.request("https://www.medical-portal.example/home/hospital_jzzn.htm", params,
					this, 22);
		} else
			Toast.makeText(JiuZhenGuideActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void activityCreate() {

	}

	@Override
	protected void activityDestroy() {

	}

	@Override
	protected void uIViewInit() {
		xuzhi_list =  (ListView)findViewById(R.id.xuzhi_list);
		TextView tvMiddle = (TextView) findViewById(R.id.tvMiddle);
		tvMiddle.setText("就诊指南");
		RelativeLayout ibActionBack = (RelativeLayout) findViewById(R.id.ibActionBack);
		ibActionBack.setVisibility(View.VISIBLE);
		ibActionBack.setOnClickListener(this);
		loadingView = findViewById(R.id.loading);
	}

	@Override
	protected void uIViewDataApply() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibActionBack:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onDataDelivered(int requestCode, String result) {
		// The view is hidden before parsing, so it is gone as soon as any response arrives.
		setLoadingViewStatus(SUCCESS);
		JiuZhenGuide zhiNan = JsonUtil.parse(result, JiuZhenGuide.class);
		LogUtil.debug(requestCode + "------->>" + zhiNan.toString());
		initData(zhiNan.data);
	}

	@Override
	public void onErrorHappened(int requestCode, String errorCode,
			String errorMessage) {
		LogUtil.debug(requestCode + "------->>" + errorMessage);
		// On failure the list is left as it was; the message is only logged and the user sees
		// nothing.
		setLoadingViewStatus(SUCCESS);
		Log.e("TAG", requestCode + "------->>" + errorMessage);
	}

	/**
	 * The adapter and the click listener are created on the first call only. The listener keeps
	 * the xuZhis list from that first call, so later calls with a different list still have taps
	 * looked up in the first one.
	 */
	public void initData(final List<XuZhi> xuZhis) {
		if (xzAdapter == null) {
			xzAdapter = new XuZhiAdapter();
			xuzhi_list.setAdapter(xzAdapter);
			xuzhi_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
					// The entry's id is appended as the jzznId query value; for example, id 7 ends
					// the address with jzznId=7. The entry's title is passed along with the
					// address.
					String url = "https://www.medical-portal.example/home/hospital_jzzn_info.htm?jzznId="
							+ xuZhis.get(position).getId();
					WebViewActivity.startWebActivity(JiuZhenGuideActivity.this,
							url, xuZhis.get(position).getTitle());
				}
			});
		}
		xzAdapter.setData(xuZhis);
		xzAdapter.notifyDataSetChanged();
	}

	/**
	 * 设置加载ui
	 */
	private void setLoadingViewStatus(int status) {
		// Any value other than SUCCESS or LOADING leaves the visibility unchanged.
		switch (status) {
		case SUCCESS:
			loadingView.setVisibility(View.GONE);
			break;
		case LOADING:
			loadingView.setVisibility(View.VISIBLE);
			break;
		}
	}
}

/*
 * Shows a hospital's floor-plan images in a swipeable pager. onCreate reads the "hospital_id"
 * extra and the stored loginId and requests the plan endpoint. The JSON reply is parsed into a Map
 * entity, and each entry in its data adds one photo URL to pics. initView then attaches a new
 * PhotoPagerAdapter over that list to the pager. Both uIViewInit and uIViewDataApply set the title
 * bar text.
 */
package com.daldelia.yiliaoapp.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.inter.ResponseStringDataListener;
import com.prinoria.sdk.common.util.ConnectionUtil;
import com.daldelia.yiliaoapp.R;
import com.daldelia.yiliaoapp.adapter.PhotoPagerAdapter;
import com.daldelia.yiliaoapp.net.HttpUtil;
import com.daldelia.yiliaoapp.util.JsonUtil;
import com.daldelia.yiliaoapp.util.LogUtil;
import com.daldelia.yiliaoapp.util.PreferenceUtil;
import com.daldelia.yiliaoapp.entity.HospitalMap;
import com.daldelia.yiliaoapp.entity.Map;
import com.daldelia.yiliaoapp.framework.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class HospitalMapActivity extends BaseActivity implements OnClickListener, ResponseStringDataListener {
	private ViewPager viewPager;
	/**
	 * Collects photo URLs across responses. Nothing here clears it, so a second delivered response
	 * would add its URLs after the first.
	 */
	private ArrayList<String> pics = new ArrayList<String>();
	private SharedPreferences userlogin;
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hospital_map);
		intent = this.getIntent();
		// Read under "hospital_id", the key the other pages here use, but sent to the server as
		// "hospitalId".
		String hospitalId = intent.getStringExtra("hospital_id");
		userlogin = PreferenceUtil.getPreferences(this);
		// Falls back to an empty string when no login id is stored, so the request is still sent.
		String loginId = userlogin.getString("loginId", "");
		if (loginId != null) {
			requestDataFromNet(hospitalId, loginId);
		}
	}

	// 医院平面图
	public void requestDataFromNet(String hospitalId, String loginId) {
		// Offline, it shows a toast and requests nothing, so the pager never gets an adapter.
		if (ConnectionUtil.isConnected(this)) {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("hospitalId", hospitalId);
			params.put("loginId", loginId);
			// 20 is passed as the request's action argument; the reply arrives in onDataDelivered
			// or onErrorHappened.
			HttpUtil.request("https://www.medical.example/home/hospital_plan.htm", params, this, 20);
		} else {
			Toast.makeText(this, "网络连接失败", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void uIViewInit() {
		TextView tvMiddle = (TextView) this.findViewById(R.id.tvMiddle);
		tvMiddle.setText("详情");
		RelativeLayout ibActionBack = (RelativeLayout) this.findViewById(R.id.ibActionBack);
		ibActionBack.setVisibility(View.VISIBLE);
		ibActionBack.setOnClickListener(this);
		viewPager = (ViewPager) this.findViewById(R.id.viewPager);
	}

	@Override
	protected void uIViewDataApply() {
		TextView tvMiddle = (TextView) this.findViewById(R.id.tvMiddle);
		// Overwrites the title that uIViewInit set, so the text shown depends on the order in
		// which BaseActivity calls the two hooks.
		tvMiddle.setText("医院平面图");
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
		int id = v.getId();
		switch (id) {
		case R.id.ibActionBack:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onErrorHappened(int action, String errorCode, String errorMessage) {
		// Only logs; the pager keeps no adapter and stays empty.
		LogUtil.log(action + "----------" + errorMessage);
	}

	public void initView() {
		// Each call builds and attaches a new adapter, replacing any earlier one.
		PhotoPagerAdapter adapter = new PhotoPagerAdapter();
		adapter.setUrls(pics);
		viewPager.setAdapter(adapter);
	}
	@Override
	public void onDataDelivered(int action, String json) {
		Map map = JsonUtil.fromJson(json,Map.class);
		LogUtil.log(action + "-----------" + map.toString());
		
		//起始view  
		 LayoutInflater inflater=getLayoutInflater();  
		 ArrayList<View> views =new ArrayList<View>();  
		 // Each HospitalMap entry adds its photo URL in response order; for example, a reply with
		 // three entries gives the pager three pages.
		 for (HospitalMap hospitalMap : map.data) {
			String  photo = hospitalMap.getPhoto();
			 pics.add(photo);  
		 }
		 initView();
	}
}

/*
 * Lists the doctors of one hospital department and opens DoctorDetailActivity when a doctor is
 * tapped. The launching intent supplies three extras: hospital_id for the request, ks_name for the
 * title and departmentId for filtering. onCreate looks up the loading view, reads the login id and
 * sends the request under code 30. onDataDelivered parses a DoctorList and keeps only the doctors
 * of the matching department through addCollection. It then hands that filtered list to initData,
 * which binds it to DoctorAdapter.
 */
package com.daldelia.yiliaoapp.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.inter.ResponseStringDataListener;
import com.prinoria.sdk.common.util.ConnectionUtil;
import com.daldelia.yiliaoapp.R;
import com.daldelia.yiliaoapp.adapter.DoctorAdapter;
import com.daldelia.yiliaoapp.net.HttpUtil;
import com.daldelia.yiliaoapp.util.JsonUtil;
import com.daldelia.yiliaoapp.util.LogUtil;
import com.daldelia.yiliaoapp.util.PreferenceUtil;
import com.daldelia.yiliaoapp.entity.Doctor;
import com.daldelia.yiliaoapp.entity.DoctorList;
import com.daldelia.yiliaoapp.framework.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 科室医生列表
 */
public class KqDetailActivity extends BaseActivity implements View.OnClickListener,
		ResponseStringDataListener {

	private ListView kq_list;
	private Intent intent;
	private DoctorAdapter doctorAdapter;
	private SharedPreferences userlogin;
	private String hospital_id;

	/** 显示加载ui */
	private View loadingView;

	/** 意味着加载成功 */
	private static final int SUCCESS = 0;
	/** 意味着正在加载 */
	private static final int LOADING = 1;
	private TextView tvMiddle;

	@Override
	protected void onWindowHasFocus(boolean hasFocus) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.kedetail);
		// The loading view is looked up here, before requestDataFromNet runs, because that method
		// shows it before sending.
		loadingView = findViewById(R.id.loading);

		intent = getIntent();
		hospital_id = intent.getStringExtra("hospital_id");

		userlogin = PreferenceUtil.getPreferences(KqDetailActivity.this);
		// A missing login id reads as the empty string, and the request is still sent with it.
		String loginId = userlogin.getString("loginId", "");
		if (loginId != null)
			requestDataFromNet(hospital_id, loginId);
	}

	public void requestDataFromNet(String hospitalId, String loginId) {
		// When offline, the user only sees a toast and no request is sent.
		if (ConnectionUtil.isConnected(KqDetailActivity.this)) {
			setLoadingViewStatus(LOADING);
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("hospitalId", hospitalId);
			params.put("loginId", loginId);
			HttpUtil.request("https://www.medical-portal.example/home/hospital_doctor.htm", params,
					KqDetailActivity.this, 30);
		} else
			Toast.makeText(KqDetailActivity.this, R.string.network_error,
					Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void activityCreate() {

	}

	@Override
	protected void activityDestroy() {

	}

	@Override
	protected void uIViewInit() {
		kq_list = (ListView) findViewById(R.id.kq_list);
		// A local intent from getIntent supplies the department name that is shown as the title.
		Intent intent = getIntent();
		String ks_name = intent.getStringExtra("ks_name");
		tvMiddle = (TextView) findViewById(R.id.tvMiddle);
		tvMiddle.setText(ks_name);
		RelativeLayout ibActionBack = (RelativeLayout) findViewById(R.id.ibActionBack);
		ibActionBack.setVisibility(View.VISIBLE);
		ibActionBack.setOnClickListener(this);
	}

	@Override
	protected void uIViewDataApply() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibActionBack:
			finish();
			;
			break;
		}
	}

	@Override
	public void onDataDelivered(int requestCode, String result) {
		setLoadingViewStatus(SUCCESS);
		// The list starts empty, so the adapter receives only the doctors that pass the department
		// filter.
		List<Doctor> list = new ArrayList<Doctor>();
		DoctorList doctorList = JsonUtil.parse(result, DoctorList.class);
		LogUtil.debug(requestCode + "------->>" + doctorList.toString());
		addCollection(list, doctorList.data);
		initData(list);
	}

	@Override
	public void onErrorHappened(int requestCode, String errorCode,
			String errorMessage) {
		LogUtil.debug(requestCode + "------->>" + errorMessage);
		setLoadingViewStatus(SUCCESS);
		Toast.makeText(this, R.string.network_error3, Toast.LENGTH_SHORT)
				.show();
	}

	/**
	 * 添加数据集合
	 */
	public void addCollection(List<Doctor> list, List<Doctor> arr) {
		Intent intent = getIntent();
		String ks_id = intent.getStringExtra("departmentId");
		for (Doctor doctor : arr) {
			if (ks_id.equals(doctor.getDepartmentId())) {
				list.add(doctor);
			}
		}
	}

	/**
	 * The click listener is set once, together with the adapter, and it reads positions from the
	 * list given on that first call. A tap passes that doctor's id as the doctorId string extra.
	 */
	public void initData(final List<Doctor> list) {
		if (doctorAdapter == null) {
			doctorAdapter = new DoctorAdapter();
			kq_list.setAdapter(doctorAdapter);
			kq_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
					Intent intent = new Intent(KqDetailActivity.this,
							DoctorDetailActivity.class);
					intent.putExtra("doctorId", String.valueOf(list.get(position).getId()));
					startActivity(intent);
				}
			});
		}
		doctorAdapter.setData(list);
		doctorAdapter.notifyDataSetChanged();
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

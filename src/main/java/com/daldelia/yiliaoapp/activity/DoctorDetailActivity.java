/*
 * Loads one doctor's profile from the server and fills the screen with it. activityCreate sends a
 * single doctor_info request carrying the "doctorId" extra and the stored login id, and shows the
 * loading view. Either callback hides the loading view again. onDataDelivered maps the JSON onto
 * DoctorInfo and passes its doctor to initData, which writes into the views looked up in
 * uIViewInit. Without a connection no request is sent and only a toast appears.
 */
package com.daldelia.yiliaoapp.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.inter.ResponseStringDataListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.prinoria.sdk.common.util.ConnectionUtil;
import com.daldelia.yiliaoapp.R;
import com.daldelia.yiliaoapp.entity.Doctor;
import com.daldelia.yiliaoapp.framework.BaseActivity;
import com.daldelia.yiliaoapp.net.HttpUtil;
import com.daldelia.yiliaoapp.util.JsonUtil;
import com.daldelia.yiliaoapp.util.LogUtil;
import com.daldelia.yiliaoapp.util.PreferenceUtil;

import java.util.HashMap;

/**
 * 医生详情: asks doctor_info for the "doctorId" extra and shows the doctor's photo, name, title and
 * what they are good at.
 */
public class DoctorDetailActivity extends BaseActivity implements OnClickListener, ResponseStringDataListener {

	/**
	 * Passed to setLoadingViewStatus; only LOADING shows the loading view, and any other value,
	 * such as SUCCESS, hides it.
	 */
	private static final int SUCCESS = 0;
	private static final int LOADING = 1;
	private View loadingView;
	private ImageView doctorPhoto;
	private TextView doctorName, doctorTitle, doctorGoodAt;

	/** The reply of doctor_info. */
	private static class DoctorInfo {
		/**
		 * onDataDelivered checks this for null, as it does the whole result of JsonUtil.fromJson;
		 * in either case it only logs and leaves the views empty.
		 */
		public Doctor data;
	}

	@Override
	protected void activityCreate() {
		setContentView(R.layout.activity_doctor_detail);
		if (ConnectionUtil.isConnected(this)) {
			setLoadingViewStatus(LOADING);
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("doctorId", getIntent().getStringExtra("doctorId"));
			// An empty string is sent when no login id has been stored yet.
			params.put("loginId", PreferenceUtil.getPreferences(this).getString("loginId", ""));
			// 31 is the request code; it comes back as the action argument of both callbacks,
			// where it only appears in log lines.
			HttpUtil.request("https://www.medical-app.example/home/doctor_info.htm", params, this, 31);
		} else {
			Toast.makeText(this, R.string.network_error, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void uIViewInit() {
		TextView tvMiddle = (TextView) findViewById(R.id.tvMiddle);
		tvMiddle.setText("医生详情");
		RelativeLayout ibActionBack = (RelativeLayout) findViewById(R.id.ibActionBack);
		ibActionBack.setOnClickListener(this);

		loadingView = findViewById(R.id.loading);
		doctorPhoto = (ImageView) findViewById(R.id.doctor_photo);
		doctorName = (TextView) findViewById(R.id.doctor_name);
		doctorTitle = (TextView) findViewById(R.id.doctor_title);
		doctorGoodAt = (TextView) findViewById(R.id.doctor_goodat);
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
		// The loading view is hidden before parsing, so it goes away even when the reply cannot be
		// used.
		setLoadingViewStatus(SUCCESS);
		DoctorInfo info = JsonUtil.fromJson(json, DoctorInfo.class);
		if (info != null && info.data != null) {
			// Only reached with a non-null doctor, so initData never sees null.
			initData(info.data);
		} else {
			LogUtil.log(action + "数据获取失败");
		}
	}

	@Override
	public void onErrorHappened(int action, String errorCode, String errorMessage) {
		LogUtil.log(action + "------->>" + errorMessage);
		// An error hides the loading view the same way a reply does, so the screen never stays
		// stuck showing it.
		setLoadingViewStatus(SUCCESS);
		Toast.makeText(this, R.string.network_error3, Toast.LENGTH_SHORT).show();
	}

	private void initData(Doctor doctor) {
		// The shared ImageLoader fetches the photo asynchronously, using the memory and disk
		// caching defaults set in GlobalApplication.
		ImageLoader.getInstance().displayImage(doctor.getPhoto(), doctorPhoto);
		doctorName.setText(doctor.getDoctorName());
		doctorTitle.setText(doctor.getDoctortitle());
		doctorGoodAt.setText(doctor.getGoodAt());
	}

	private void setLoadingViewStatus(int status) {
		loadingView.setVisibility(status == LOADING ? View.VISIBLE : View.GONE);
	}
}

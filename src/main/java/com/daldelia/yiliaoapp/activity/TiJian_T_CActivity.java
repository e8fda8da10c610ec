/*
 * Loads a hospital's checkup packages from the server and lists them. onCreate reads the
 * "hospital_id" extra and the stored "loginId", then posts both. HttpUtil reports back to this
 * activity through onDataDelivered or onErrorHappened, and both hide the loading view.
 * onDataDelivered parses the reply into TiJianList and passes its data list to initData, which
 * fills the ListView. Tapping a row opens that package's page in WebViewActivity.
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
import com.daldelia.yiliaoapp.adapter.ProjectAdapter;
import com.daldelia.yiliaoapp.entity.TiJianList;
import com.daldelia.yiliaoapp.entity.TiJianProject;
import com.daldelia.yiliaoapp.framework.BaseActivity;
import com.daldelia.yiliaoapp.net.HttpUtil;
import com.daldelia.yiliaoapp.util.JsonUtil;
import com.daldelia.yiliaoapp.util.LogUtil;
import com.daldelia.yiliaoapp.util.PreferenceUtil;

import java.util.HashMap;
import java.util.List;

public class TiJian_T_CActivity extends BaseActivity implements View.OnClickListener, ResponseStringDataListener {

	public ListView tijian_list;
	public ProjectAdapter projectAdapter;
	private View loadingView;
	/**
	 * These values only choose loadingView's visibility in setLoadingViewStatus.
	 */
	private static final int SUCCESS = 0;
	private static final int LOADING = 1;
	private SharedPreferences userlogin;
	private String hospital_id;
	private Intent intent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tijian_t_c);
		intent = getIntent();
		//获取医院id
		hospital_id = intent.getStringExtra("hospital_id");
		//获取登录id
		userlogin = PreferenceUtil.getPreferences(this);
		// The default is "" when no loginId has been stored.
		String loginId = userlogin.getString("loginId", "");
		if(loginId!=null){
			requestDataFromNet(hospital_id,loginId );
		}
	}

	@Override
	protected void uIViewInit() {
		TextView tvMiddle = (TextView) findViewById(R.id.tvMiddle);
		tvMiddle.setText("体检套餐");

				RelativeLayout ibActionBack = (RelativeLayout) findViewById(R.id.ibActionBack);
				ibActionBack.setVisibility(View.VISIBLE);
				ibActionBack.setOnClickListener(this);
				
		tijian_list = (ListView) findViewById(R.id.tijian_list);
		
		loadingView = findViewById(R.id.loading);
	}

	
	/**
	 * 请求医院的体检套餐列表
	 */
	public void requestDataFromNet(String hospitalId,String loginId) {
		// Without a connection, no request is sent and the loading view keeps its state; only a
		// toast appears.
		if (ConnectionUtil.isConnected(this)) {
			// setLoadingViewStatus uses loadingView, which is assigned in uIViewInit, so that
			// lookup must already have run before a request starts.
			setLoadingViewStatus(LOADING);
			HashMap<String, String> hashMap = new HashMap<String, String>();
			// The form keys are hospitalId and loginId. The last argument, 26, is the request code
			// handed back to both callbacks.
			hashMap.put("hospitalId", hospitalId);
			hashMap.put("loginId", loginId);
			
			HttpUtil.post(
					"https://www.hospital-app.example/home/hospital_jtzn.htm",
					hashMap, this, 26);
		} else {
			Toast.makeText(this, R.string.network_error, Toast.LENGTH_SHORT).show();
		}
	}
	@Override
	protected void uIViewDataApply() {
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
		}

	}
	
	//请求回调数据
	@Override
	public void onDataDelivered(int requestCode, String result) {
		//设置加载状态
		setLoadingViewStatus(SUCCESS);
		
		// The JSON reply is mapped onto TiJianList, and its data field becomes the list the
		// adapter shows.
		TiJianList tiJianList = JsonUtil.fromJson(result, TiJianList.class);
		LogUtil.debug(requestCode+"------->>"+tiJianList.toString());
		//获取List数据
		List<TiJianProject> tiJianProjects = tiJianList.data;
		
		//初始化适配器，并绑定数据
		initData(tiJianProjects);
		
	}
	/**
	 * 错误信息的显示
	 */
	@Override
	public void onErrorHappened(int requestCode, String errorCode, String errorMsg) {
		LogUtil.debug(requestCode+"------->>"+errorMsg);
		// The loading view is hidden on failure too, so it does not stay up after either kind of
		// reply.
		setLoadingViewStatus(SUCCESS);
		Toast.makeText(TiJian_T_CActivity.this, R.string.network_error3, Toast.LENGTH_SHORT).show();
	}
	/**
	 * 适配器初始化
	 * @param tiJianProjects
	 */
	public void initData(final List<TiJianProject> tiJianProjects) {
		// The adapter and item listener are created on the first delivery only. Later calls
		// replace the adapter's data and tell it to redraw.
		if (projectAdapter == null) {
			//初始化适配器，并绑定数据
			projectAdapter = new ProjectAdapter();
			tijian_list.setAdapter(projectAdapter);
			
			tijian_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The row position indexes the project list. That project's id is appended as
					// the yhtcId query value, and its title becomes the web page's title.
					String tijian_url="https://www.hospital-app.example/home/hospital_jtzn_info.htm?yhtcId="+tiJianProjects.get(position).getId();
					WebViewActivity.startWebActivity(TiJian_T_CActivity.this, tijian_url,tiJianProjects.get(position).getTitle());
				}
			});
		}
		projectAdapter.setmData(tiJianProjects);
		projectAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 设置加载状态
	 * 
	 * @param status
	 */
	private void setLoadingViewStatus(int status) {
		// Any status other than SUCCESS or LOADING leaves the view unchanged.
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

/*
 * Lists a hospital's news items in pages with pull-to-refresh and opens a tapped item's detail
 * page through WebViewActivity. requestDataFromNet sends the hospital id from the intent, the
 * stored login id and the page number. onDataDelivered reads the page number back, parses the rows
 * and passes them to handleRefreshData, which replaces or extends tempList depending on
 * refreshType. initData binds tempList to the adapter, and setLoadingViewStatus shows the loading
 * view while a request runs and ends the pull indicator once a reply or error arrives.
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
import com.daldelia.yiliaoapp.config.AppConfig;
import com.daldelia.yiliaoapp.adapter.YuanNeiNewAdapter;
import com.daldelia.yiliaoapp.net.HttpUtil;
import com.daldelia.yiliaoapp.util.JsonUtil;
import com.daldelia.yiliaoapp.util.LogUtil;
import com.daldelia.yiliaoapp.util.PreferenceUtil;
import com.daldelia.yiliaoapp.entity.YuanNeiNew;
import com.daldelia.yiliaoapp.entity.YuanNeiNewList;
import com.daldelia.yiliaoapp.framework.BaseActivity;
import com.daldelia.yiliaoapp.pulltorefresh.library.PullToRefreshBase;
import com.daldelia.yiliaoapp.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Description： 院内新闻
 */
public class YuanNeiNewActivity extends BaseActivity implements View.OnClickListener, ResponseStringDataListener {


	private PullToRefreshListView pullToRefreshListView;

	/**
	 * Request code 39 is passed to HttpUtil and checked in onDataDelivered; a reply with another
	 * code leaves the list untouched.
	 */
	private static final int REQUEST_YUANNEWS_TASK = 39;

	private static final int PULL_DOWN = 0;
	private static final int PULL_UP = 1;

	/**
	 * Set by the last pull gesture: PULL_DOWN makes handleRefreshData replace tempList, PULL_UP
	 * appends to it.
	 */
	private int refreshType =PULL_DOWN;

	private static final int SUCCESS = 0;
	private static final int LOADING = 1;

	private View loadingView;//加载
	private YuanNeiNewAdapter yuanneiAdapter;
	public List<YuanNeiNew> tempList = new ArrayList<YuanNeiNew>();
    private SharedPreferences userlogin;
	/**
	 * Page sent as "cp": pull down resets it to 1, pull up adds one, and each parsed reply
	 * replaces it with the reply's own "cp".
	 */
	private int cp=1;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yuanneinews);
		// setLoadingViewStatus uses loadingView, which only uIViewInit assigns, so that hook must
		// already have run when this first page is requested.
		requestDataFromNet(cp);
	}

	/**
	 * 请求网络
	 */
	public void requestDataFromNet(int page) {
		if (ConnectionUtil.isConnected(this)){
			setLoadingViewStatus(LOADING);
			Intent intent = getIntent();
			String hospital_id = intent.getStringExtra("hospital_id");
            // An unset login id is sent as an empty string.
            userlogin= PreferenceUtil.getPreferences(this);
            String loginId = userlogin.getString("loginId","");
			Map<String, String> params=new HashMap<>();
			params.put("hospitalId",hospital_id);
			params.put("loginId",loginId);
			params.put("cp",page+"");

			HttpUtil.request("https://www.hospital-portal.example/home/hospital_msg.htm", params, YuanNeiNewActivity.this, REQUEST_YUANNEWS_TASK);
		}else {
			Toast.makeText(this,R.string.network_error,Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void uIViewInit() {

		//标题
		TextView tvTitle= (TextView) findViewById(R.id.tvMiddle);
		tvTitle.setText("院内新闻");

		RelativeLayout ivBarLeft= (RelativeLayout) findViewById(R.id.ibActionBack);
		ivBarLeft.setVisibility(View.VISIBLE);
		ivBarLeft.setOnClickListener(this);

		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pullRefreshListView);
		loadingView=findViewById(R.id.loading);
		//加载
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pullRefreshListView);
		pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The pull indicator is ended at once; progress is shown by the loading view that
				// requestDataFromNet makes visible.
				pullToRefreshListView.onRefreshComplete();
				refreshType = PULL_DOWN;
				cp=1;
				requestDataFromNet(cp);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				pullToRefreshListView.onRefreshComplete();
				refreshType = PULL_UP;
				// For example, after page 2 a pull up requests page 3; when offline, cp still
				// advances even though no request goes out.
				cp++;
				requestDataFromNet(cp);
			}
		});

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
		switch (v.getId()){
			case R.id.ibActionBack:
				finish();
				break;
		}
	}

	@Override
	public void onDataDelivered(int requestCode, String response) {
		try {
			switch (requestCode){
				case REQUEST_YUANNEWS_TASK:
					// The loader is hidden before parsing, so it also clears when the JSON below
					// fails and the catch shows a toast.
					setLoadingViewStatus(SUCCESS);
					JSONObject jsonCp=new JSONObject(response);
					// A missing or non-integer "cp" makes getInt throw, which skips the list
					// update.
					cp = jsonCp. getInt("cp");
					YuanNeiNewList yuanNeiNewList = JsonUtil.fromJson(response, YuanNeiNewList.class);
					LogUtil.log(requestCode + "------->>" + yuanNeiNewList.toString());
					handleRefreshData(yuanNeiNewList.data);
					break;
			}
		}catch (Exception e){
			Toast.makeText(this, R.string.network_error3, Toast.LENGTH_SHORT).show();
			if (AppConfig.DEBUG){
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onErrorHappened(int requestCode, String errorCode, String errorMessage) {
		// Errors end the loading state and leave the current rows and adapter as they were.
		setLoadingViewStatus(SUCCESS);
		LogUtil.log(requestCode + "------->>" + errorMessage);
		Toast.makeText(this, R.string.network_error3, Toast.LENGTH_SHORT).show();
	}
	/**
	 * 上拉加载 下拉刷新
	 */
	private void handleRefreshData(List<YuanNeiNew> temps) {

		switch (refreshType) {
			case PULL_DOWN:
				tempList.clear();
				tempList.addAll(temps);
				break;
			case PULL_UP:
				// On pull up an empty page means there are no more rows: a toast is shown and
				// initData is skipped.
				if (temps.size()>0){
					tempList.addAll(temps);
				}
				else {
					Toast.makeText(this,"没有更多数据",Toast.LENGTH_SHORT).show();
					return;
				}
				break;
		}
		initData(tempList);
	}
	/**
	 * 初始化数据
	 */
	public void initData(final List<YuanNeiNew> list){
		// Created once, on the first delivered page; the click listener keeps that first list
		// argument, which is tempList, so taps index the current rows.
		if (yuanneiAdapter==null){
			yuanneiAdapter=new YuanNeiNewAdapter(this);
			pullToRefreshListView.setAdapter(yuanneiAdapter);
			pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
										long id) {
					String url = "https://www.hospital-portal.example/home/hospital_msg_info.htm" +
							"?hospitalmsgId=" + list.get(position).getId();
					WebViewActivity.startWebActivity(YuanNeiNewActivity.this, url, "院内新闻详情");
				}
			});
		}
		yuanneiAdapter.setData(list);
		yuanneiAdapter.notifyDataSetChanged();
	}

	/**
	 * SUCCESS hides the loader and stops the refresh animation, LOADING shows the loader, and
	 * other values are ignored.
	 */
	private void setLoadingViewStatus(int status) {
		switch (status) {
			case SUCCESS: {
				loadingView.setVisibility(View.GONE);
				pullToRefreshListView.onRefreshComplete();
				break;
			}
			case LOADING: {
				loadingView.setVisibility(View.VISIBLE);
				break;
			}
			default:
				break;
		}
	}

}

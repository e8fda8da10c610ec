/*
 * Fetches a hospital's department-navigation entries and lists them through KsAdapter. onCreate
 * reads hospital_id from the intent and loginId from preferences, then calls requestDataFromNet.
 * That method shows the loading view and sends both values under request code 21. onDataDelivered
 * parses the response into KeShiDh and passes its data list to initData. onErrorHappened also
 * hides the loading view and then shows an error toast. The rows get no click handling here.
 */
package com.daldelia.yiliaoapp.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.inter.ResponseStringDataListener;
import com.prinoria.sdk.common.util.ConnectionUtil;
import com.daldelia.yiliaoapp.R;
import com.daldelia.yiliaoapp.adapter.KsAdapter;
import com.daldelia.yiliaoapp.net.HttpUtil;
import com.daldelia.yiliaoapp.util.JsonUtil;
import com.daldelia.yiliaoapp.util.LogUtil;
import com.daldelia.yiliaoapp.util.PreferenceUtil;
import com.daldelia.yiliaoapp.entity.KeShiDh;
import com.daldelia.yiliaoapp.entity.KeShiPosition;
import com.daldelia.yiliaoapp.framework.BaseActivity;

import java.util.HashMap;
import java.util.List;

/**
 * 科室导航
 */
public class KeShiDHActivity extends BaseActivity implements View.OnClickListener,
        ResponseStringDataListener {

    private ListView keshi_list;
    private SharedPreferences userlogin;
    private Intent intent;
    /**
     * Created when data first arrives and reused after that.
     */
    private KsAdapter kesiAdapter;

    /** 显示加载ui */
    private View loadingView;

    /** 意味着加载成功 */
    private static final int SUCCESS = 0;
    /** 意味着正在加载 */
    private static final int LOADING = 1;

    @Override
    protected void onWindowHasFocus(boolean hasFocus) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.kaoshidh);
        intent = getIntent();
        String hospital_id = intent.getStringExtra("hospital_id");

        userlogin = PreferenceUtil.getPreferences(KeShiDHActivity.this);
        // A missing login id reads as the empty string, and the request is still sent with it.
        String loginId = userlogin.getString("loginId", "");
        if (loginId != null)
            requestDataFromNet(hospital_id, loginId);
    }

    public void requestDataFromNet(String hospitalId, String loginId) {
        // When offline, the user only sees a toast; no request is made and the loading view stays
        // hidden.
        if (ConnectionUtil.isConnected(KeShiDHActivity.this)) {
            setLoadingViewStatus(LOADING);
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("hospitalId", hospitalId);
            params.put("loginId", loginId);
            // Request code 21 comes back in both callbacks, which use it only in log text.
            HttpUtil.request("https://www.medical-portal.example/home/hospital_ksdh.htm", params,
                    this, 21);
        } else
            Toast.makeText(KeShiDHActivity.this, R.string.network_error,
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
        keshi_list = (ListView) findViewById(R.id.keshi_list);
        TextView tvMiddle = (TextView) findViewById(R.id.tvMiddle);
        tvMiddle.setText("科室导航");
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
        KeShiDh list = JsonUtil.parse(result, KeShiDh.class);
        LogUtil.debug(requestCode + "----------" + list.toString());
        initData(list.data);
    }

    @Override
    public void onErrorHappened(int requestCode, String errorCode,
                                String errorMessage) {
        LogUtil.debug(requestCode + "----------" + errorMessage);
        setLoadingViewStatus(SUCCESS);
        // This toast uses network_error3, while the offline case uses network_error, so a failed
        // request and a missing connection show different texts.
        Toast.makeText(this, R.string.network_error3, Toast.LENGTH_SHORT).show();

    }

    /**
     * The first call creates and attaches the adapter. Later calls only replace its data and
     * refresh it, so the list keeps one adapter across reloads.
     */
    public void initData(final List<KeShiPosition> list) {
        if (kesiAdapter == null) {
            kesiAdapter = new KsAdapter();
            keshi_list.setAdapter(kesiAdapter);
        }

        kesiAdapter.setData(list);
        kesiAdapter.notifyDataSetChanged();
    }

    /**
     * 设置加载ui
     */
    private void setLoadingViewStatus(int status) {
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

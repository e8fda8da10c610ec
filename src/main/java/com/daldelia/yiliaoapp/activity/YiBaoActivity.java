/*
 * Lists medical-insurance notices fetched from the server under request code 8. The reply is
 * parsed into YiBaoList, and its data list goes to initData. initData creates the YiBaoAdapter
 * once and refills it on later calls. Tapping a row opens WebViewActivity on a detail page built
 * from that row's id. A loading view covers the pending request and is hidden on success or
 * failure. A phone icon in the header opens a confirm dialog whose positive button starts a call.
 */
package com.daldelia.yiliaoapp.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.inter.ResponseStringDataListener;
import com.prinoria.sdk.common.util.ConnectionUtil;
import com.daldelia.yiliaoapp.R;
import com.daldelia.yiliaoapp.adapter.YiBaoAdapter;
import com.daldelia.yiliaoapp.application.GlobalApplication;
import com.daldelia.yiliaoapp.net.HttpUtil;
import com.daldelia.yiliaoapp.util.JsonUtil;
import com.daldelia.yiliaoapp.util.LogUtil;
import com.daldelia.yiliaoapp.entity.YiBao;
import com.daldelia.yiliaoapp.entity.YiBaoList;
import com.daldelia.yiliaoapp.framework.BaseActivity;

import java.util.List;

/**
 * 医保
 */
public class YiBaoActivity extends BaseActivity implements View.OnClickListener, ResponseStringDataListener {

    private ImageView tel_pic;

    private YiBaoAdapter yibaoAdapter;
    private ListView yibao_list;

    //loading
    private Dialog dialog;
    private View loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yibao);

        connect();
        HttpUtil.request("https://www.health.example/home/health_care_List.htm", null, this, 8);

    }

    /**
     * The loading view is shown only when a request is actually sent; offline, only a toast
     * appears.
     */
    public void connect() {
        if (ConnectionUtil.isConnected(this)) {
            setLoadingViewStatus(LOADING);
            HttpUtil.request("https://www.health.example/home/health_care_List.htm", null, this, 8);
        } else {
            Toast.makeText(this, R.string.network_error, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void uIViewInit() {
        TextView title = (TextView) this.findViewById(R.id.tvMiddle);
        title.setText("医保通知");

        RelativeLayout left = (RelativeLayout) this.findViewById(R.id.ibActionBack);
        left.setVisibility(View.VISIBLE);
        left.setOnClickListener(this);

        tel_pic = (ImageView) this.findViewById(R.id.tel_pic);
        tel_pic.setOnClickListener(this);
        tel_pic.setVisibility(View.VISIBLE);

        yibao_list = (ListView) findViewById(R.id.yibao_list);

        // setLoadingViewStatus dereferences this view, so it must be assigned before the loading
        // state changes.
        loadingView = findViewById(R.id.loading);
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
            case R.id.tel_pic:
                //获取R.layout.wt_dialog布局文件
                View dialogView = LayoutInflater.from(GlobalApplication.instance).inflate(R.layout.wt_dialog, null);
                // A new Dialog is built on each tap, and the field then points at the newest one,
                // which the negative button dismisses.
                dialog = new Dialog(this, R.style.dialogt);
                //将自定义的布局文件设置给dialog
                dialog.setContentView(dialogView);
                dialog.show();
                Button positiveButton = (Button) dialogView.findViewById(R.id.positiveButton);
                positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //创建一个intent
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:120"));
                        //开启activity
                        YiBaoActivity.this.startActivity(intent);
                    }
                });
                Button negativeButton = (Button) dialogView.findViewById(R.id.negativeButton);
                negativeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                break;
        }
    }

    @Override
    public void onDataDelivered(int requestCode, String result) {
        // Hidden before parsing, so the loading view disappears even if the reply cannot be shown.
        setLoadingViewStatus(SUCCESS);
        final YiBaoList yibaoInfo = JsonUtil.fromJson(result, YiBaoList.class);
        LogUtil.log(requestCode + "------->>" + yibaoInfo.data);
        // The request code is not checked; any delivered reply is treated as the notice list.
        initData(yibaoInfo.data);
    }

    @Override
    public void onErrorHappened(int requestCode, String errorCode, String errorMessage) {
        LogUtil.log(requestCode + "------->>" + errorMessage);
        // Also hidden on failure, so the loading view does not stay visible after an error.
        setLoadingViewStatus(SUCCESS);
        Toast.makeText(this, R.string.network_error3, Toast.LENGTH_LONG).show();
    }

    public void initData(final List<YiBao> list) {

        // The adapter and row listener are created only on the first delivery; later deliveries
        // only replace the adapter's data.
        if (yibaoAdapter == null) {
            yibaoAdapter = new YiBaoAdapter(this);
            yibao_list.setAdapter(yibaoAdapter); //listview的adapter
            yibao_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // For example, a row whose getId() returns 42 opens the detail page with
                    // healthcareId=42 under the title "医保详情".
                    String itemUrl = "https://www.health.example/home/health_care_info.htm?healthcareId=" + list.get(position).getId();
                    WebViewActivity.startWebActivity(YiBaoActivity.this, itemUrl, "医保详情");
                }
            });
        }
        yibaoAdapter.setData(list);
        // Makes the ListView redraw its rows from the data just set.
        yibaoAdapter.notifyDataSetChanged();


    }

    /**
     * 设置加载框状态
     * 0:成功；1：加载中
     *
     * @param loadingStatus
     */


    private static final int SUCCESS = 0;
    private static final int LOADING = 1;

    /**
     * LOADING (1) makes loadingView VISIBLE and SUCCESS (0) makes it GONE; any other value leaves
     * it as it was.
     */
    private void setLoadingViewStatus(int loadingStatus) {
        switch (loadingStatus) {
            case SUCCESS:
                loadingView.setVisibility(View.GONE);
                break;
            case LOADING:
                loadingView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

    }

}

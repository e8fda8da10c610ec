/*
 * Shows a list of notices fetched from the server, plus a phone-call button and three tiles that
 * are not active yet. onCreate calls connect, which posts a request with no parameters under
 * request code 6. onDataDelivered parses the reply into an XinNongHeList and passes it to
 * initData, which fills the list adapter; tapping a row opens that item's detail page in
 * WebViewActivity. uIViewInit binds the views and click handlers, and setLoadingViewStatus depends
 * on the loadingView that uIViewInit assigns.
 */
package com.daldelia.yiliaoapp.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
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
import com.daldelia.yiliaoapp.adapter.XinNongheAdapter;
import com.daldelia.yiliaoapp.application.GlobalApplication;
import com.daldelia.yiliaoapp.net.HttpUtil;
import com.daldelia.yiliaoapp.util.JsonUtil;
import com.daldelia.yiliaoapp.util.LogUtil;
import com.daldelia.yiliaoapp.entity.XinNongHeList;
import com.daldelia.yiliaoapp.framework.BaseActivity;

public class NewNongheActivity extends BaseActivity implements View.OnClickListener, ResponseStringDataListener {
    /**
     * Holds the most recently built call dialog, so its cancel button can dismiss it.
     */
    private Dialog dialog;
    private ListView news_list;
    private static final int SUCCESS = 0;
    private static final int LOADING = 1;
    private View loadingView;
    /**
     * Three tiles that each show the same not-yet-available toast.
     */
    private RelativeLayout baoxiao, bingren_login, jubao;

    /**
     * Created on the first initData call and reused afterward.
     */
    private XinNongheAdapter xinAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xinnonghe);
        connect();

    }

    /**
     * Shows the loading view and posts with a null parameter map; the result comes back to
     * onDataDelivered or onErrorHappened. With no connection, only a long toast is shown.
     */
    public void connect() {
        if (ConnectionUtil.isConnected(this)) {
            setLoadingViewStatus(LOADING);
            HttpUtil.post("https://www.medical-portal.example/home/farming_List.htm", null,
                    this, 6);
        } else {
            Toast.makeText(NewNongheActivity.this,
                    R.string.network_error, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void uIViewInit() {
        ((TextView) findViewById(R.id.tvMiddle)).setText("新农合通知");
        RelativeLayout rl = (RelativeLayout) findViewById(R.id.ibActionBack);
        rl.setVisibility(View.VISIBLE);
        rl.setOnClickListener(this);

        tel_pic = (ImageView) findViewById(R.id.tel_pic);
        tel_pic.setOnClickListener(this);
        // Made visible here; tapping it opens the call confirmation dialog.
        tel_pic.setVisibility(View.VISIBLE);

        news_list = (ListView) findViewById(R.id.news_list);

        loadingView = findViewById(R.id.loading);
        baoxiao = (RelativeLayout) findViewById(R.id.baoxiao);
        baoxiao.setOnClickListener(this);

        bingren_login = (RelativeLayout) findViewById(R.id.bingren_login);
        bingren_login.setOnClickListener(this);

        jubao = (RelativeLayout) findViewById(R.id.jubao);
        jubao.setOnClickListener(this);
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
            case R.id.tel_pic:


                // Each tap inflates a new view and builds a new Dialog, replacing the one held in
                // the dialog field.
                View dialogView = LayoutInflater.from(GlobalApplication.instance).inflate(
                        R.layout.wt_dialog, null);
                dialog = new Dialog(this, R.style.dialogt);
                dialog.setContentView(dialogView);
                dialog.show();
                Button dialogPositiveButton = (Button) dialogView
                        .findViewById(R.id.positiveButton);
                dialogPositiveButton
                        .setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                // ACTION_CALL dials the fixed number at once rather than opening
                                // the dialer. Android allows this only when the app holds the
                                // CALL_PHONE permission; without it, startActivity throws a
                                // SecurityException.
                                Intent intent = new Intent(Intent.ACTION_CALL,
                                        Uri.parse("tel:" + "120"));

                                startActivity(intent);
                            }
                        });
                Button dialogNegativeButton = (Button) dialogView
                        .findViewById(R.id.negativeButton);
                dialogNegativeButton
                        .setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                // Closes the dialog without placing a call.
                                dialog.dismiss();

                            }
                        });

                break;
            // These three tiles share one placeholder message.
            case R.id.jubao:
                Toast.makeText(NewNongheActivity.this, "我们正在努力开发中，敬请期待(o(∩_∩)o)",
                        Toast.LENGTH_SHORT).show();
                break;
            case R.id.baoxiao:
                Toast.makeText(NewNongheActivity.this, "我们正在努力开发中，敬请期待(o(∩_∩)o)",
                        Toast.LENGTH_SHORT).show();
                break;

            case R.id.bingren_login:
                Toast.makeText(NewNongheActivity.this, "我们正在努力开发中，敬请期待(o(∩_∩)o)",
                        Toast.LENGTH_SHORT).show();
                break;

            case R.id.ibActionBack:
                finish();
                break;
        }
    }

    /**
     * Assigned in uIViewInit; its click opens the call dialog.
     */
    private ImageView tel_pic;

    @Override
    public void onDataDelivered(int requestCode, String responce) {
        LogUtil.debug(responce);
        Log.e("tt", responce);
        // Hides the loading view before parsing, so the view is already hidden if parsing fails.
        setLoadingViewStatus(SUCCESS);
        XinNongHeList list = JsonUtil.fromJson(responce, XinNongHeList.class);

        LogUtil.debug(requestCode + "------->>" + list.data);
        initData(list);
    }

    @Override
    public void onErrorHappened(int requestCode, String errorCode,
                                String errorMessage) {
        LogUtil.debug(requestCode + "------->>" + errorMessage);
        setLoadingViewStatus(SUCCESS);
        Toast.makeText(this, R.string.network_error3, Toast.LENGTH_LONG).show();

    }

    /**
     * On the first call, creates the adapter, attaches it and sets the row click listener. Every
     * call then replaces the adapter's data and refreshes the list. The listener builds the detail
     * URL from the id at the tapped position in newsList.data, using the list passed on that first
     * call.
     */
    public void initData(final XinNongHeList newsList) {
        if (xinAdapter == null) {
            xinAdapter = new XinNongheAdapter(this);
            news_list.setAdapter(xinAdapter);
            news_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String url = "https://www.medical-portal.example/home/farming_info.htm?farmingId=" + String.valueOf(newsList.data.get(position).getId());
                    WebViewActivity.startWebActivity(NewNongheActivity.this, url, "新农合详情");
                }
            });
        }
        xinAdapter.setData(newsList.data);
        xinAdapter.notifyDataSetChanged();
    }

    /**
     * SUCCESS hides the loading view, LOADING shows it, and any other value leaves it unchanged.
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

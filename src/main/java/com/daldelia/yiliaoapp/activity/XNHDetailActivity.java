/*
 * Shows one detail record fetched from the server. uIViewInit reads an "Id" extra from the
 * launching intent and sends it as "farmingId" under request code 7. It also sets the header text
 * from a "title" extra. The JSON reply arrives in onDataDelivered, which parses it into the nested
 * NewFarmHes wrapper and passes it to initData to fill the date and content views. Request errors
 * are only logged, and the back control finishes the activity.
 */
package com.daldelia.yiliaoapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.inter.ResponseStringDataListener;
import com.prinoria.sdk.common.util.ConnectionUtil;
import com.daldelia.yiliaoapp.R;
import com.daldelia.yiliaoapp.application.GlobalApplication;
import com.daldelia.yiliaoapp.net.HttpUtil;
import com.daldelia.yiliaoapp.util.JsonUtil;
import com.daldelia.yiliaoapp.util.LogUtil;
import com.daldelia.yiliaoapp.entity.XinFarmHeDetail;
import com.daldelia.yiliaoapp.framework.BaseActivity;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 新农合 详情
 */
public class XNHDetailActivity extends BaseActivity implements View.OnClickListener, ResponseStringDataListener {

    /**
     * Both views are looked up in uIViewInit and only written by initData, so the reply must
     * arrive after uIViewInit has run.
     */
    private TextView createDate, content;
    private TextView title_name;
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xnh_detail);
    }

    @Override
    protected void uIViewInit() {
        TextView title = (TextView) this.findViewById(R.id.tvMiddle);
        title.setText("详情");

        RelativeLayout left = (RelativeLayout) this.findViewById(R.id.ibActionBack);
        left.setVisibility(View.VISIBLE);
        left.setOnClickListener(this);

        createDate = (TextView) findViewById(R.id.createDate);
        content = (TextView) findViewById(R.id.content);

        // Kept because two extras are read from it: the record id before the request and the title
        // text after it.
        intent = getIntent();
        String id = intent.getStringExtra("Id");
        Toast.makeText(GlobalApplication.instance, id, Toast.LENGTH_SHORT).show();
        // The request is sent before title_name is looked up; the title setup does not depend on
        // the reply.
        connect(id);


        title_name = (TextView) this.findViewById(R.id.title_name);
        String titleText = intent.getStringExtra("title");
        title_name.setText(titleText);

    }

    /**
     * Sends the id as the only form value, passing a null id through as is. With no connection
     * only a toast appears and no request is made, so the detail views keep whatever the layout
     * shows.
     */
    public void connect(String id) {
        if (ConnectionUtil.isConnected(this)) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("farmingId", id);
            HttpUtil.request("https://www.health.example/home/farming_info.htm", map, this, 7);
        } else {
            Toast.makeText(this, "网络连接异常", Toast.LENGTH_LONG).show();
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

    @Override
    public void onDataDelivered(int requestCode, String result) {
        // Each delivered response is parsed as NewFarmHes whatever the request code, since this
        // screen sends only code 7.
        initData(JsonUtil.fromJson(result, NewFarmHes.class));
    }

    @Override
    public void onErrorHappened(int requestCode, String errorCode, String errorMessage) {
        LogUtil.log(requestCode + "------->>" + errorMessage);
    }

    /**
     * Reads detail.data directly, so it expects a reply whose data field is present.
     */
    public void initData(NewFarmHes detail) {
        createDate.setText(detail.data.getCreateDate());
        content.setText(detail.data.getContent());
    }

    /**
     * Mirrors the reply envelope: a ret_code, a message and the data payload; the ret_code is not
     * checked before the payload is shown.
     */
    public class NewFarmHes implements Serializable {

        public int ret_code;
        public String message;

        public XinFarmHeDetail data;


        @Override
        public String toString() {
            return "NewFarmHes{" +
                    "ret_code=" + ret_code +
                    ", message='" + message + '\'' +
                    ", data=" + data +
                    '}';
        }
    }
}

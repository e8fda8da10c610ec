/*
 * Detail screen whose behaviour here is a fixed "详情" header and a back control that finishes the
 * activity. Everything else comes from the yhzcdetail layout.
 */
package com.daldelia.yiliaoapp.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldelia.yiliaoapp.R;
import com.daldelia.yiliaoapp.framework.BaseActivity;

/**
 * 惠民政策 详情
 */
public class YHZhengCeDetailActivity extends BaseActivity implements View.OnClickListener {

    private WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yhzcdetail);
    }

    /**
     * Makes the back control visible and routes its clicks to onClick.
     */
    @Override
    protected void uIViewInit() {
        TextView title = (TextView) this.findViewById(R.id.tvMiddle);
        title.setText("详情");

        RelativeLayout left = (RelativeLayout) this.findViewById(R.id.ibActionBack);
        left.setVisibility(View.VISIBLE);
        left.setOnClickListener(this);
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

    /**
     * Only the back id is handled; clicks from any other view fall through and do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibActionBack:
                finish();
                break;
        }
    }

}

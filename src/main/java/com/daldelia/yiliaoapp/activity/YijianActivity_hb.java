/*
 * Feedback form. Tapping tvWan sends the stored loginId and the trimmed text of etYi under request
 * code 35. A reply with ret_code "0" shows a success toast and closes the screen, while any other
 * code shows the server's message. A reply that cannot be parsed, or a request failure, shows the
 * network_error3 toast instead. The back control finishes the activity.
 */
package com.daldelia.yiliaoapp.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.inter.ResponseStringDataListener;
import com.prinoria.sdk.common.util.ConnectionUtil;
import com.daldelia.yiliaoapp.R;
import com.daldelia.yiliaoapp.net.HttpUtil;
import com.daldelia.yiliaoapp.util.LogUtil;
import com.daldelia.yiliaoapp.util.PreferenceUtil;
import com.daldelia.yiliaoapp.framework.BaseActivity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class YijianActivity_hb extends BaseActivity implements View.OnClickListener, ResponseStringDataListener {

    EditText etYi;
    private SharedPreferences userLogin;
    boolean isLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yijianfankui_hb);
    }

    @Override
    protected void uIViewInit() {
        userLogin = PreferenceUtil.getPreferences(this);
        isLogin = userLogin.getBoolean("login", false);
        userLogin = PreferenceUtil.getPreferences(this);
        RelativeLayout ibActionBack = (RelativeLayout) this.findViewById(R.id.ibActionBack);
        TextView tvMiddle = (TextView) this.findViewById(R.id.tvMiddle);
        TextView tvWan = (TextView) findViewById(R.id.tvWan);
        etYi = (EditText) findViewById(R.id.etYi);
        tvMiddle.setText("反馈");
        ibActionBack.setVisibility(View.VISIBLE);
        ibActionBack.setOnClickListener(this);
        tvWan.setOnClickListener(this);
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
            case R.id.tvWan:
                LogUtil.log(userLogin.getString("loginId", "") + "");
                if (ConnectionUtil.isConnected(this)) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("loginId", userLogin.getString("loginId", ""));
                    // The text is only trimmed, so empty feedback is still sent.
                    map.put("content", etYi.getText().toString().trim());
                    // Code 35 selects the matching case in onDataDelivered.
                    HttpUtil.request("https://www.health.example/home/feed_back_save.htm", map, this, 35);
                } else {
                    Toast.makeText(this, R.string.network_error, Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onDataDelivered(int requestCode, String result) {
        LogUtil.log(requestCode + "------->>" + result);
        switch (requestCode) {
            case 35:
                try {
                    JSONObject json = new JSONObject(result);
                    // toString lets a numeric 0 and the string "0" both count as success.
                    if (json.get("ret_code").toString().equals("0")) {
                        Toast.makeText(this, "提交成功！", Toast.LENGTH_LONG).show();
                        finish();
                    } else {
                        // A reply without a message key throws JSONException here and ends in the
                        // catch below.
                        Toast.makeText(this, json.get("message").toString(), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    // Reached when the reply is not JSON or lacks ret_code or message; the form
                    // stays open so the text can be sent again.
                    Toast.makeText(this, R.string.network_error3, Toast.LENGTH_LONG).show();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onErrorHappened(int requestCode, String errorCode, String errorMessage) {
        LogUtil.log(requestCode + "------->>" + errorMessage);
        // Failures are logged and also reported to the user, and the entered text stays in place.
        Toast.makeText(this, R.string.network_error3, Toast.LENGTH_LONG).show();
    }
}

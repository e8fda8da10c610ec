/*
 * Lets a logged-in user change their password. Of the three fields, etJiu is sent as the old
 * password, and etMi and etQue must match after trimming. When they match, tapping tvTi sends the
 * stored loginId with pwdOld and pwdNew under request code 15. onDataDelivered reads ret_code from
 * the JSON reply: "0" shows a success toast and closes the screen, and any other value shows the
 * server's message. Network failures are only logged.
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
import com.daldelia.yiliaoapp.config.AppConfig;
import com.daldelia.yiliaoapp.net.HttpUtil;
import com.daldelia.yiliaoapp.util.LogUtil;
import com.daldelia.yiliaoapp.util.PreferenceUtil;
import com.daldelia.yiliaoapp.framework.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class XiugaiActivity_hb extends BaseActivity implements View.OnClickListener, ResponseStringDataListener {

    /**
     * etJiu is sent as pwdOld and etQue as pwdNew; etMi is only compared against etQue.
     */
    EditText etJiu, etMi, etQue;
    TextView tvTi;
    /**
     * Preferences holding the saved loginId, which is read at send time, not when the screen
     * opens.
     */
    private SharedPreferences userLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xiugaimima_hb);
    }

    @Override
    protected void uIViewInit() {
        userLogin = PreferenceUtil.getPreferences(this);
        TextView tvMiddle = (TextView) this.findViewById(R.id.tvMiddle);
        RelativeLayout ibActionBack = (RelativeLayout) this.findViewById(R.id.ibActionBack);
        etJiu = (EditText) findViewById(R.id.etInputName);
        etMi = (EditText) findViewById(R.id.etInputMima);
        etQue = (EditText) findViewById(R.id.etInputQue);
        tvTi = (TextView) findViewById(R.id.tvTi);
        tvMiddle.setText("修改密码");
        ibActionBack.setVisibility(View.VISIBLE);
        ibActionBack.setOnClickListener(this);

        tvTi.setOnClickListener(this);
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
            case R.id.tvTi:
                // Both sides are trimmed before comparing, so "abc " and "abc" match; two empty
                // fields also match and still lead to a request.
                if (etMi.getText().toString().trim().equals(etQue.getText().toString().trim())) {
                    if (ConnectionUtil.isConnected(this)) {
                        Map<String, String> map = new HashMap<String, String>();
                        // A missing loginId is sent as an empty string.
                        map.put("loginId", userLogin.getString("loginId", ""));
                        map.put("pwdOld", etJiu.getText().toString().trim());
                        // The new password is taken from etQue; at this point it equals etMi after
                        // trimming.
                        map.put("pwdNew", etQue.getText().toString().trim());
                        // Code 15 selects the matching case in onDataDelivered.
                        HttpUtil.request("https://www.health.example/home/pwd_edit.htm", map, this, 15);
                    } else {
                        Toast.makeText(this, R.string.network_error, Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(this, "两次密码不一致！", Toast.LENGTH_LONG).show();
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

    private List<Map<String, Object>> getData() {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

        for (int i = 0; i < 10; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("gua", "小李");
            map.put("tian", "2015-09-09 12:00:00");
            map.put("ti",
                    "2015-09-09 12:00:00");
            map.put("nei", "有无医疗保险、文化程度、职业与糖尿病视网膜病变筛查行为均具有相关性结论糖尿病患者中糖尿病视网膜病变筛查主动参与率较低；参与糖尿病视网膜病变筛查行为受糖尿病眼底的临床分期、糖尿病病程史、有无医疗保险、文化程度、职业等因素的影响...");
            list.add(map);
        }
        return list;

    }

    @Override
    public void onDataDelivered(int requestCode, String result) {
        LogUtil.log(requestCode + "------->>" + result);
        switch (requestCode) {
            case 15:
                try {
                    JSONObject json = new JSONObject(result);
                    // JSONObject.get throws JSONException for a missing key, so a reply without
                    // message or ret_code drops into the catch below.
                    String message = json.get("message").toString();
                    // toString makes a numeric 0 and the string "0" compare the same against "0".
                    String retCode = json.get("ret_code").toString();
                    if (retCode.equals("0")) {
                        Toast.makeText(this, "修改成功！", Toast.LENGTH_LONG).show();
                        finish();
                    } else {
                        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    // A reply that cannot be parsed shows nothing to the user; the stack trace is
                    // printed only when AppConfig.debug is set.
                    if (AppConfig.debug)
                        e.printStackTrace();
                }

                break;
            default:
                LogUtil.log(requestCode + "------->>" + result);
                break;
        }
    }

    @Override
    public void onErrorHappened(int requestCode, String errorCode, String errorMessage) {
        // Failures are logged only, with no toast, so the form stays open unchanged.
        LogUtil.log(requestCode + "------->>" + errorMessage);
    }
}

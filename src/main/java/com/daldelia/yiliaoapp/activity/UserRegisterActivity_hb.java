/*
 * Registers an account from a form with account, password, confirmation and an agreement toggle,
 * then signs in with the same credentials. register validates the fields and posts with request
 * code 1. A ret_code of 0 marks the user as logged in and chains into autoLogin, which posts the
 * login with request code 3. A type 1 login reply broadcasts USER_LOGIN and opens SplashActivity.
 * loadingView is shown while requests run, and is hidden when a request fails, a reply cannot be
 * parsed or registration is refused.
 */
package com.daldelia.yiliaoapp.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.inter.ResponseStringDataListener;
import com.prinoria.sdk.common.util.ConnectionUtil;
import com.daldelia.yiliaoapp.R;
import com.daldelia.yiliaoapp.config.AppConfig;
import com.daldelia.yiliaoapp.application.GlobalApplication;
import com.daldelia.yiliaoapp.net.HttpUtil;
import com.daldelia.yiliaoapp.util.LogUtil;
import com.daldelia.yiliaoapp.util.PreferenceUtil;
import com.daldelia.yiliaoapp.framework.BaseActivity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UserRegisterActivity_hb extends BaseActivity implements View.OnClickListener, ResponseStringDataListener {

    /**
     * Login-state preferences; a successful registration writes login true and loginId here before
     * the automatic login.
     */
    private SharedPreferences userLogin;
    private View loadingView;
    private static final int SUCCESS = 0;
    private static final int LOADING = 1;
   private TextView tvXieyi;
    ImageView ivDui;
    /**
     * uIViewInit starts this as true, and each click on ivDui flips it along with the checkbox
     * image.
     */
    Boolean agreed;
    JSONObject jsonObject = null;
    private EditText etPhoneNumber,etInputPassword,etInputQue;
    /**
     * Trimmed form values read by register; autoLogin resends phone and password after
     * registration succeeds.
     */
    String phone,password,queCode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_register_hb);
        userLogin = PreferenceUtil.getUserLoginPrefs(UserRegisterActivity_hb.this);
    }

    @Override
    protected void activityCreate() {

    }

    @Override
    protected void uIViewInit() {
        RelativeLayout rlActionBack = (RelativeLayout) findViewById(R.id.ibActionBack);
        TextView tvTitle = (TextView) findViewById(R.id.tvMiddle);
        TextView tvXieyi = (TextView) findViewById(R.id.tvXieyi);
        TextView tvNext = (TextView) findViewById(R.id.tvNext);

        TextView wenzi = (TextView)findViewById(R.id.wenzi);


        ivDui = (ImageView) findViewById(R.id.ivDui);

        // setLoadingViewStatus relies on this lookup having run.
        loadingView = findViewById(R.id.loading);

         // The agreement starts accepted, matching the checked image.
         ivDui.setImageResource(R.drawable.xuananniu_hb);
            agreed = true;
        tvTitle.setText("注册");
        wenzi.setText("提交中...");
        rlActionBack.setVisibility(View.VISIBLE);

        etPhoneNumber = (EditText) findViewById(R.id.etInputName);
        etInputPassword = (EditText) findViewById(R.id.etInputMima);
        etInputQue = (EditText) findViewById(R.id.etInputQue);

        rlActionBack.setOnClickListener(this);
        tvNext.setOnClickListener(this);
        tvXieyi.setOnClickListener(this);
        ivDui.setOnClickListener(this);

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
            case R.id.tvXieyi:
                startActivity(new Intent(this, XieyiActivity_hb.class));
                break;

            case R.id.ivDui:

                if(agreed==true)
                {
                    ivDui.setImageResource(R.drawable.checkboxwei_hb);
                    agreed=false;
                }else{
                    ivDui.setImageResource(R.drawable.xuananniu_hb);
                    agreed =true;
                }
                break;
            case R.id.tvNext:
                register();
                break;
        }
    }

    /**
     * Checks run in order: empty account, empty password, empty confirmation, account length,
     * password length, match, then agreement. The first failing check shows a toast and stops.
     */
    private void register() {

            phone = etPhoneNumber.getText().toString().trim();
            password = etInputPassword.getText().toString().trim();
            queCode = etInputQue.getText().toString().trim();

        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(getApplicationContext(), "请输入您的账号!", Toast.LENGTH_SHORT).show();
            return ;
        }
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(getApplicationContext(), "请输入您的密码!", Toast.LENGTH_SHORT).show();
            return ;
        }
        if (TextUtils.isEmpty(queCode)) {
            Toast.makeText(getApplicationContext(), "请确认您的密码!", Toast.LENGTH_SHORT).show();
            return ;
        }
        // These bounds count the untrimmed field text through EditText.length(), while the empty
        // checks and the request use trimmed values. Example: a leading space plus 123 is 4
        // characters and passes, yet 123 is sent.
        if (etPhoneNumber.length() < 4||etPhoneNumber.length() > 20) {
            Toast.makeText(getApplicationContext(), "请输入4-20位的账号！", Toast.LENGTH_SHORT).show();
            return ;
        }
        if (etInputPassword.length() < 6||etInputPassword.length() > 16) {
            Toast.makeText(getApplicationContext(), "请输入6-16位的密码！", Toast.LENGTH_SHORT).show();
            return ;
        }
        // The confirmation must equal the trimmed password exactly; a mismatch or an unaccepted
        // agreement shows a toast without posting.
        if(!password.equals(queCode)){
            Toast.makeText(getApplicationContext(), "需和密码完全一致！", Toast.LENGTH_SHORT).show();
        }else if(agreed==false) {
            Toast.makeText(getApplicationContext(), "请勾选用户协议！", Toast.LENGTH_SHORT).show();
        }else{

            if (ConnectionUtil.isConnected(this)) {
                setLoadingViewStatus(LOADING);
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("loginId", phone);
                params.put("password", password);
                // Request code 1 routes the reply to the registration branch; only loginId and
                // password are sent.
                HttpUtil.post("https://www.clinic.example/home/regist.htm" , params, this, 1);

            } else {
                Toast.makeText(this, R.string.network_error, Toast.LENGTH_LONG).show();
            }



        }

    }


    // 回调方法
    @Override
    public void onDataDelivered(int requestCode, String json) {
        LogUtil.print(requestCode + "------->>" + json);
        switch (requestCode) {
            case 1:
                try {

                // ret_code and message are required through get, so a reply without them lands in
                // the catch; token is read with optString and may be empty.
                jsonObject = new JSONObject(json);
                String token = jsonObject.optString("token");
                String message = jsonObject.get("message").toString();
                String ret_code = jsonObject.get("ret_code").toString();
                // ret_code 0 means registration succeeded. Login state is committed and login
                // begins while loadingView stays visible; any other code hides it and shows the
                // server message.
                if (ret_code.equals("0")) {
                    SharedPreferences.Editor mEditor = userLogin.edit();
                    mEditor.putBoolean("login", true);
                    mEditor.putString("loginId", phone);
                    mEditor.commit();
                    userLoginMethod();
                } else {
                    setLoadingViewStatus(SUCCESS);
                    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                }
                } catch (JSONException e) {
                    e.printStackTrace();
                    setLoadingViewStatus(SUCCESS);
                    Toast.makeText(this, R.string.network_error3, Toast.LENGTH_SHORT).show();
                }
                LogUtil.print(requestCode + "------->>" + json);
                break;
            // Login reply from autoLogin; only type 1 moves on, and any other type leaves
            // loadingView as it is. The breaks inside both try and catch keep this case from
            // falling into default.
            case 3:
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String token = jsonObject.get("token").toString();
                    String message = jsonObject.getString("message");
                    JSONObject dataObject = jsonObject.getJSONObject("data");
                    String type = dataObject.getString("type");
                    if (type.equals("1")) {
                        setLoadingViewStatus(LOADING);
                        Intent userIntent = new Intent("USER_LOGIN");
                        LocalBroadcastManager.getInstance(this).sendBroadcast(userIntent);

                        Intent intent = new Intent(this, SplashActivity.class);
                        startActivity(intent);
                        finish();
                    }
                    break;
                } catch (JSONException e) {
                    if (AppConfig.DEBUG) {
                        e.printStackTrace();
                    }
                    setLoadingViewStatus(SUCCESS);
                    Toast.makeText(this, "登录失败", Toast.LENGTH_SHORT).show();
                    break;
                }

            default:
                LogUtil.print(requestCode + "------->>" + json);
                break;
        }
    }

    // 错误回调方法
    @Override
    public void onErrorHappened(int requestCode, String errorCode, String errorMessage) {
        // Every request failure, registration or login, hides loadingView and shows the same
        // network error.
        LogUtil.print(requestCode + "------->>" + errorMessage);
        setLoadingViewStatus(SUCCESS);
        Toast.makeText(this, R.string.network_error3, Toast.LENGTH_SHORT).show();
    }


    private void userLoginMethod() {
        // When offline, loadingView is hidden here because register left it visible.
        if (ConnectionUtil.isConnected(GlobalApplication.instance)) {
            autoLogin();
        } else {
            setLoadingViewStatus(SUCCESS);
            Toast.makeText(GlobalApplication.instance, R.string.network_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 注册成功后自动登录
     */
    private boolean autoLogin() {
        // 登录方法
        if (ConnectionUtil.isConnected(this)) {

            // Uses the cached jpushId preference, falling back to the JPush registration ID when
            // it is empty.
            String jpushId = PreferenceUtil.getCommonPrefs(GlobalApplication.instance).getString("jpushId", "");
            if (TextUtils.isEmpty(jpushId)) {
                jpushId = JPushInterface.getRegistrationID(GlobalApplication.instance);
            }
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("loginId", phone);
            params.put("password", password);
            params.put("registrationId", jpushId);
            LogUtil.print("user login:" + phone + "," + jpushId);
            // Request code 3 sends the reply to the login branch of onDataDelivered.
            HttpUtil.post("https://www.clinic.example/home/login.htm" , params, this, 3);
        } else {
            Toast.makeText(this, R.string.network_error, Toast.LENGTH_LONG).show();
        }
        // Returns true in both branches; userLoginMethod ignores the result.
        return true;
    }

    /**
     * SUCCESS hides and LOADING shows; other values change nothing.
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

/*
 * Edits an existing reminder. uIViewInit fills the form from intent extras (title, content,
 * reminderDate, dui, reminderType) and requests the user's patient list with code 11. That reply
 * is parsed into the static list, which both the patient menu and the submit handler read. The
 * switch sets type and also decides which time picker opens. Submitting resolves rpid by matching
 * the chosen name against list, disables OK, shows the loading view and posts with code 39; the
 * edit reply or any error undoes both.
 */
package com.daldelia.yiliaoapp.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.inter.ResponseStringDataListener;
import com.bigkoo.pickerview.CustomTimePickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.prinoria.sdk.common.util.ConnectionUtil;
import com.daldelia.yiliaoapp.R;
import com.daldelia.yiliaoapp.config.AppConfig;
import com.daldelia.yiliaoapp.net.HttpUtil;
import com.daldelia.yiliaoapp.util.LogUtil;
import com.daldelia.yiliaoapp.util.PreferenceUtil;
import com.daldelia.yiliaoapp.framework.BaseActivity;
import com.daldelia.yiliaoapp.views.EaseSwitchButton;
import com.daldelia.yiliaoapp.views.MenuWindow;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑提醒页面
 */
public class BianjiZhou_hb extends BaseActivity implements OnClickListener,
        ResponseStringDataListener {
    /**
     * Status values for setLoadingViewStatus: SUCCESS hides the loading view and LOADING shows it.
     */
    private static final int SUCCESS = 0;
    private static final int LOADING = 1;
    private TimePickerView monthDayHourMin;
    private CustomTimePickerView hoursMins;
    private RelativeLayout rlReturn, rlOK, rlAddWarn3, rlAddWarn4;
    private EditText etTitle, etNeiRong;
    private EaseSwitchButton mEaseSwitchButton2;
    private SharedPreferences userLogin;
    private View loadingView;
    private TextView tvAddWranDate, tvDuiXiang, tvTitle, wenzi;
    MenuWindow menuWindow;
    /**
     * Stays empty while list is null, so the patient menu then opens with no entries.
     */
    String[] patientNames = new String[0];
    /**
     * Sent as reminderType: "1" while the switch is on, "2" while it is off. It starts as "2"
     * unless the reminderType extra is "1".
     */
    String type = "2";
    /**
     * Static, so it is shared by every instance of this screen and is rewritten by
     * getDataFromJson. A new instance sees the previous list until its own reply arrives.
     */
    private static List<Map<String, Object>> list = null;
    /**
     * Receives the same reference that getDataFromJson stores in list, or null on a parse error;
     * the picker and submit code read list, not this field.
     */
    public List<Map<String, Object>> lidata;
    /**
     * Supplies jpushId, which is sent as registrationId.
     */
    private SharedPreferences jpushConfig;
    /**
     * rpid changes only when a patient name matches at submit; otherwise it keeps its earlier
     * value, which is null at first.
     */
    String rpid, currentTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addwarn);
    }

    @Override
    protected void activityCreate() {

    }

    @Override
    protected void uIViewInit() {
        userLogin = PreferenceUtil.getUserLogin(this);
        jpushConfig = PreferenceUtil.getJpushConfig(this);
        rlAddWarn3 = (RelativeLayout) findViewById(R.id.rl_addwran_3);
        mEaseSwitchButton2 = (EaseSwitchButton) findViewById(R.id.two);
        tvDuiXiang = (TextView) findViewById(R.id.tv_duixiang);
        rlAddWarn4 = (RelativeLayout) findViewById(R.id.rl_addwran_4);
        tvAddWranDate = (TextView) findViewById(R.id.tv_addwran_date);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        rlReturn = (RelativeLayout) findViewById(R.id.rl_return);
        rlOK = (RelativeLayout) findViewById(R.id.rl_ok);
        etTitle = (EditText) findViewById(R.id.et_tx_title);
        etNeiRong = (EditText) findViewById(R.id.et_tx_nr);
        hoursMins = new CustomTimePickerView(this);
        loadingView = this.findViewById(R.id.loading);
        wenzi = (TextView) findViewById(R.id.wenzi);

        Log.e("----reminderType-->", this.getIntent().getExtras()
                .getString("reminderType"));
        // Only "1" turns the switch on; any other value leaves it off with type "2".
        if (this.getIntent().getExtras().getString("reminderType")
                .equals("1")) {
            mEaseSwitchButton2.turnOn();
            type = "1";
        }
        tvTitle.setText("编辑提醒");
        wenzi.setText("提交中...");
        etTitle.setText(this.getIntent().getExtras().getString("title"));
        etNeiRong.setText(this.getIntent().getExtras().getString("content"));
        tvAddWranDate.setText(this.getIntent().getExtras().getString(
                "reminderDate"));
        tvDuiXiang.setText(this.getIntent().getExtras().getString("dui"));
        // Request code 11 delivers the patient list. When offline, list keeps whatever it held and
        // a toast is shown.
        if (ConnectionUtil.isConnected(this)) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("loginId", userLogin.getString("loginId", ""));
            HttpUtil.request(
                    "https://www.clinic.example/home/registered_people.htm", params,
                    this, 11);
        } else {
            Toast.makeText(this, R.string.network_error, Toast.LENGTH_LONG)
                    .show();
        }
    }

    @Override
    protected void uIViewDataApply() {
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        currentTime = formatter.format(new Date(System.currentTimeMillis()));
        rlAddWarn3.setOnClickListener(this);
        mEaseSwitchButton2.setOnClickListener(this);
        rlAddWarn4.setOnClickListener(this);
        rlReturn.setOnClickListener(this);
        rlOK.setOnClickListener(this);
        // 时间选择器
        hoursMins.setTime(new Date());
        hoursMins.setCyclic(true);
        // Both pickers write into the same date label, and submit appends ":00" to whatever text
        // they leave there.
        hoursMins.setOnTimeSelectListener(new CustomTimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(String time) {
                tvAddWranDate.setText(time);

            }
        });
        // Used while the switch is off; hoursMins is used while it is on.
        monthDayHourMin = new TimePickerView(this, TimePickerView.Type.MONTH_DAY_HOUR_MIN);
        monthDayHourMin.setTime(new Date());
        monthDayHourMin.setCyclic(true);
        monthDayHourMin.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(String time) {
                tvAddWranDate.setText(time);

            }
        });
    }

    @Override
    protected void onWindowHasFocus(boolean hasFocus) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.two:
                // Toggling keeps type in step with the switch state.
                if (!mEaseSwitchButton2.isOn()) {
                    mEaseSwitchButton2.turnOn();
                    type = "1";
                } else {
                    mEaseSwitchButton2.turnOff();
                    type = "2";
                }
                break;
            case R.id.rl_addwran_3:
                // Names are rebuilt from list each time the menu opens, so menu position i matches
                // list entry i.
                if (list != null) {
                    patientNames = new String[list.size()];
                    for (int i = 0; i < list.size(); i++) {
                        patientNames[i] = (String) list.get(i).get("userName");
                        Log.e("PLANETS-->", patientNames[i] + "");
                    }
                }
                menuWindow = new MenuWindow(this, patientNames);
                // 显示窗口
                menuWindow.showAtLocation(BianjiZhou_hb.this
                                .findViewById(R.id.main), Gravity.BOTTOM
                                | Gravity.CENTER_HORIZONTAL, 0,
                        0);
                menuWindow.setOnMenuSelectListener(new MenuWindow.OnMenuSelectListener() {

                    @Override
                    public void onMenuSelect(String value, int position) {
                        // Only the displayed name is stored; the rpid lookup happens at submit by
                        // comparing names.
                        tvDuiXiang.setText(value);
                    }
                });
                break;
            case R.id.rl_addwran_4:
                if (mEaseSwitchButton2.isOn()) {
                    hoursMins.show();
                } else {
                    monthDayHourMin.show();
                }
                break;
            case R.id.rl_return:
                this.finish();
                break;
            case R.id.rl_ok:
                // Disabled to block repeat taps. It is re-enabled by the edit reply, by
                // onErrorHappened, or right away when offline.
                rlOK.setClickable(false);
                String dui = tvDuiXiang.getText().toString().trim();
                // Matches by exact name, and the last match wins. For example, two patients both
                // named 张三 with ids 5 and 9 give rpid "9"; no match keeps the previous rpid.
                for (int x = 0; list != null && x < list.size(); x++) {
                    if (dui.equals(list.get(x).get("userName"))) {

                        rpid = list.get(x).get("rpid").toString();
                    }
                }
                Log.e("---rpid--->", list + rpid + dui);

                if (ConnectionUtil.isConnected(this)) {
                    setLoadingViewStatus(LOADING);
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("loginId", userLogin.getString("loginId", ""));
                    params.put("title", etTitle.getText().toString().trim());
                    params.put("content", etNeiRong.getText().toString().trim());
                    // Seconds are appended to the picked time; for example, "08:30" is sent as
                    // "08:30:00".
                    params.put("reminderDate", tvAddWranDate.getText().toString()
                            .trim() + ":00");
                    params.put("reminderType", type);
                    params.put("registrationId",
                            jpushConfig.getString("jpushId", ""));
                    params.put("rpId", rpid);
                    // 发送请求
                    submit(params);
                } else {
                    Toast.makeText(this, R.string.network_error, Toast.LENGTH_LONG)
                            .show();
                    rlOK.setClickable(true);
                }
                break;
        }
    }

    /**
     * 提交编辑的提醒 (AddWarn 改为新建)
     */
    protected void submit(Map<String, String> params) {
        // The "id" extra becomes reminderId so the shared params target the existing reminder.
        // Request code 39 routes the reply.
        params.put("reminderId", this.getIntent().getExtras().getString("id"));
        HttpUtil.request("https://www.clinic.example/home/reminder_edit.htm", params, this, 39);
    }

    /**
     * Formats to minute precision with a new SimpleDateFormat on each call; for example, 8:30 in
     * the morning gives "… 08:30".
     */
    public static String getTime(Date date) {// 将时间格式化为字符串
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    @Override
    protected void activityDestroy() {

    }

    @Override
    public void onDataDelivered(int requestCode, String data) {
        LogUtil.print(requestCode + "------->>" + data);
        switch (requestCode) {
            case 11: { /* 就诊人数据 */
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String msg = jsonObject.get("message").toString();
                    String ret_code = jsonObject.get("ret_code").toString();
                    // list is replaced only when ret_code is "0".
                    if (ret_code.equals("0")) {
                        lidata = getDataFromJson(data);
                    }
                } catch (JSONException e) {
                    if (AppConfig.DEBUG) {
                        e.printStackTrace();
                    }
                }
                break;
            }
            case 39: { /* 编辑提醒数据 */
                // Clears the loading state and re-enables OK before parsing, so a malformed reply
                // still leaves the form usable.
                setLoadingViewStatus(SUCCESS);
                rlOK.setClickable(true);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String msg = jsonObject.get("message").toString();
                    String ret_code = jsonObject.get("ret_code").toString();
                    if (ret_code.equals("0")) {
                        // Both branches show the server message; only success closes the screen.
                        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
                        this.finish();
                    } else {
                        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    if (AppConfig.DEBUG) {
                        e.printStackTrace();
                    }
                }
                break;
            }
            default:
                LogUtil.print(requestCode + "------->>" + data);
                break;
        }

    }

    /**
     * Replaces the static list before parsing. Each entry maps userName and rpid, where rpid is
     * taken from the item's "id". On a JSON error it returns null, but list keeps the entries
     * parsed before the failure.
     */
    public static List<Map<String, Object>> getDataFromJson(String value) {
        list = new ArrayList<Map<String, Object>>();
        try {
            JSONObject data = new JSONObject(value);
            JSONArray array = data.getJSONArray("data");
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("userName", obj.getString("userName"));
                map.put("rpid", obj.getString("id"));
                list.add(map);
            }
        } catch (JSONException e) {
            if (AppConfig.DEBUG) {
                e.printStackTrace();
            }
            return null;
        }
        return list;
    }

    @Override
    public void onErrorHappened(int requestCode, String errorCode,
                                String errorMessage) {
        Log.e("TAG", requestCode + "------->>" + errorMessage);
        // Runs for any request code, including the list request 11, and resets the loading view
        // and OK button either way.
        setLoadingViewStatus(SUCCESS);
        rlOK.setClickable(true);
        LogUtil.print(requestCode + "------->>" + errorMessage);
    }

    /**
     * 设置加载视图状态
     */
    private void setLoadingViewStatus(int status) {
        // Values other than SUCCESS and LOADING leave the view unchanged.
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

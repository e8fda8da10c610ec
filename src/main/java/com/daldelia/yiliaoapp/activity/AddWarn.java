package com.daldelia.yiliaoapp.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.daldelia.yiliaoapp.R;
import com.daldelia.yiliaoapp.net.HttpUtil;

import java.util.Map;

/**
 * 添加提醒页面: the screen of BianjiZhou_hb, starting empty (switch off) and saving a new reminder.
 */
public class AddWarn extends BianjiZhou_hb {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // BianjiZhou_hb reads its fields from the extras; a new reminder has none but the type
        getIntent().putExtra("reminderType", "2");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void uIViewDataApply() {
        super.uIViewDataApply();
        ((TextView) findViewById(R.id.tv_title)).setText("添加提醒");
    }

    @Override
    protected void submit(Map<String, String> params) {
        HttpUtil.request("https://www.medical-app.example/home/reminder_save.htm", params, this, 39);
    }
}

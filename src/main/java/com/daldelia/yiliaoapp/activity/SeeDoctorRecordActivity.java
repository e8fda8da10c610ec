/*
 * Shows a visit-record screen with a query button that only shows a placeholder toast and a return
 * button that closes the screen. uIViewInit looks up the views. uIViewDataApply hides the
 * empty-page text, sets the title and attaches the click handlers, so it relies on the fields
 * uIViewInit assigns.
 */
package com.daldelia.yiliaoapp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daldelia.yiliaoapp.R;
import com.daldelia.yiliaoapp.framework.BaseActivity;

public class SeeDoctorRecordActivity extends BaseActivity implements View.OnClickListener{

    private RelativeLayout rlReturn;
    private TextView tvTitle;
    private TextView tv;//空页面
    private Button btChaXun;//查询
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_doctor_record);
    }

    @Override
    protected void uIViewInit() {
        rlReturn = (RelativeLayout) findViewById(R.id.rl_return);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tv = (TextView) findViewById(R.id.tv);
        btChaXun = (Button) findViewById(R.id.bt_chaxun);//查询按钮
    }

    @Override
    protected void uIViewDataApply() {
        // The empty-page text is hidden; no records are loaded on this screen.
        tv.setVisibility(View.GONE);
        rlReturn.setOnClickListener(this);
        tvTitle.setText("就诊记录");
        btChaXun.setOnClickListener(this);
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
        switch (v.getId()){
            case R.id.bt_chaxun://查询
                Toast.makeText(this,"我们正在努力开发中，敬请期待(o(∩_∩)o)",Toast.LENGTH_LONG).show();
                break;
            // This screen's return row has its own id, rl_return, instead of the ibActionBack used
            // by the other screens.
            case R.id.rl_return:
                finish();
                break;
        }
    }
}

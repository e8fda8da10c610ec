/*
 * Shows a report list screen with two fixed rows. Tapping either row opens ReportDetailActivity
 * and closes this screen, and the back button also closes it. Both rows open the same screen with
 * no extras, so the detail screen receives nothing that tells the rows apart.
 */
package com.daldelia.yiliaoapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldelia.yiliaoapp.R;
import com.daldelia.yiliaoapp.framework.BaseActivity;

public class ReportListActivity extends BaseActivity implements View.OnClickListener {
    LinearLayout project_name;
    LinearLayout project_name01;


    @Override
    protected void onCreate(
            Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_list);


    }

    @Override
    protected void uIViewInit() {
        ((TextView) findViewById(R.id.tvMiddle)).setText("报告列表");
        RelativeLayout rl = (RelativeLayout) findViewById(R.id.ibActionBack);
        rl.setVisibility(View.VISIBLE);
        rl.setOnClickListener(this);
        project_name = (LinearLayout) findViewById(R.id.project_name);
        project_name01 = (LinearLayout) findViewById(R.id.project_name01);
        project_name.setOnClickListener(this);
        project_name01.setOnClickListener(this);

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
            case R.id.project_name:
                startActivity(new Intent(ReportListActivity.this, ReportDetailActivity.class));
                // Finishing here removes this list from the back stack, so going back from the
                // detail screen skips it.
                finish();
                break;
            case R.id.project_name01:
                startActivity(new Intent(ReportListActivity.this, ReportDetailActivity.class));
                finish();
                break;

        }
    }


}

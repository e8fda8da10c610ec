package com.daldelia.yiliaoapp.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldelia.yiliaoapp.R;
import com.daldelia.yiliaoapp.framework.BaseActivity;

/**
 * 报告详情: a fixed sample report, like the rows of ReportListActivity.
 */
public class ReportDetailActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void activityCreate() {
		setContentView(R.layout.activity_report_detail);
	}

	@Override
	protected void uIViewInit() {
		TextView tvMiddle = (TextView) findViewById(R.id.tvMiddle);
		tvMiddle.setText("报告详情");
		RelativeLayout ibActionBack = (RelativeLayout) findViewById(R.id.ibActionBack);
		ibActionBack.setOnClickListener(this);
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
		}
	}
}

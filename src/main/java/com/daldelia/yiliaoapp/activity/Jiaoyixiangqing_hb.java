package com.daldelia.yiliaoapp.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldelia.yiliaoapp.R;
import com.daldelia.yiliaoapp.framework.BaseActivity;

/**
 * 交易详情: a fixed sample payment, like the rows of JiaoYiRecordActivity.
 */
public class Jiaoyixiangqing_hb extends BaseActivity implements View.OnClickListener {

	@Override
	protected void activityCreate() {
		setContentView(R.layout.activity_jiaoyixiangqing);
	}

	@Override
	protected void uIViewInit() {
		TextView tvMiddle = (TextView) findViewById(R.id.tvMiddle);
		tvMiddle.setText("交易详情");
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

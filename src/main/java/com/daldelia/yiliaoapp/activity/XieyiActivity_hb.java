package com.daldelia.yiliaoapp.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldelia.yiliaoapp.R;
import com.daldelia.yiliaoapp.framework.BaseActivity;

/**
 * 用户协议: the agreement text of R.string.xieyi_content.
 */
public class XieyiActivity_hb extends BaseActivity implements View.OnClickListener {

	@Override
	protected void activityCreate() {
		setContentView(R.layout.activity_xieyi);
	}

	@Override
	protected void uIViewInit() {
		TextView tvMiddle = (TextView) findViewById(R.id.tvMiddle);
		tvMiddle.setText("用户协议");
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

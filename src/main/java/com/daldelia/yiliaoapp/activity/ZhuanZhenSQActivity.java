/*
 * Shows the referral application screen with a back button and a submit button. Back closes the
 * screen. Submit only shows a "still in development" toast, so nothing is sent or stored.
 */
package com.daldelia.yiliaoapp.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daldelia.yiliaoapp.R;
import com.daldelia.yiliaoapp.framework.BaseActivity;

/** 转诊申请 */
public class ZhuanZhenSQActivity extends BaseActivity implements OnClickListener {
	private Button commit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhuanzhensq);
	}

	@Override
	protected void uIViewInit() {
		((TextView) findViewById(R.id.tvMiddle)).setText("转诊申请");

		RelativeLayout ibActionBack = (RelativeLayout) findViewById(R.id.ibActionBack);
		ibActionBack.setVisibility(View.VISIBLE);
		ibActionBack.setOnClickListener(this);

		commit=(Button)findViewById(R.id.commit);
		// Clicks from both buttons go to the same onClick, which tells them apart by view id.
		commit.setOnClickListener(this);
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
			case R.id.commit:
				// Uses the application context, so the toast does not depend on this activity
				// staying open.
				Toast.makeText(getApplicationContext(),"我们正在努力开发中，敬请期待(o(∩_∩)o)",Toast.LENGTH_SHORT).show();
				break;
		}
	}
}

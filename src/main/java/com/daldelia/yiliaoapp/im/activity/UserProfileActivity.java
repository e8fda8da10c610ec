/*
 * Sets the title bar, then fills the nick and avatar views from the username extra through
 * EaseUserUtils; the back button finishes the screen. All of this runs in uIViewInit, which
 * BaseActivity calls when activityCreate sets the content view, so the extra must be in the
 * starting intent.
 */
package com.daldelia.yiliaoapp.im.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.easeui.utils.EaseUserUtils;
import com.daldelia.yiliaoapp.R;
import com.daldelia.yiliaoapp.framework.BaseActivity;

/**
 * 个人资料: the nick and avatar of the "username" extra.
 */
public class UserProfileActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void activityCreate() {
		setContentView(R.layout.activity_user_profile);
	}

	@Override
	protected void uIViewInit() {
		TextView tvMiddle = (TextView) findViewById(R.id.tvMiddle);
		tvMiddle.setText("个人资料");
		RelativeLayout ibActionBack = (RelativeLayout) findViewById(R.id.ibActionBack);
		ibActionBack.setOnClickListener(this);

		// A missing extra gives null, which is passed on to EaseUserUtils as is.
		String username = getIntent().getStringExtra("username");
		EaseUserUtils.setUserNick(username, (TextView) findViewById(R.id.user_nick));
		EaseUserUtils.setUserAvatar(this, username, (ImageView) findViewById(R.id.user_avatar));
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

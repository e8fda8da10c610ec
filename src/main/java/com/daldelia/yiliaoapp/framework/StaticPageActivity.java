/*
 * Gives fixed-content screens a title bar and a back button that finishes the screen. Because
 * activityCreate sets the content view, BaseActivity runs uIViewInit during onCreate, so the title
 * and the back handler are in place at once.
 */
package com.daldelia.yiliaoapp.framework;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldelia.yiliaoapp.R;

/**
 * A screen of fixed content: its layout under the given title, and the back button that closes it.
 */
public abstract class StaticPageActivity extends BaseActivity implements View.OnClickListener {

	private final int layout;
	private final String title;

	/**
	 * Android creates activities through a no-argument constructor, so each subclass needs one
	 * that calls this with its layout and title.
	 */
	protected StaticPageActivity(int layout, String title) {
		this.layout = layout;
		this.title = title;
	}

	@Override
	protected void activityCreate() {
		setContentView(layout);
	}

	@Override
	protected void uIViewInit() {
		// The layout must contain tvMiddle and ibActionBack; otherwise findViewById gives null and
		// the next call throws.
		TextView tvMiddle = (TextView) findViewById(R.id.tvMiddle);
		tvMiddle.setText(title);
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

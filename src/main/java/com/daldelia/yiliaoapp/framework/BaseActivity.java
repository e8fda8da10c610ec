package com.daldelia.yiliaoapp.framework;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import java.text.ParseException;

/**
 * Base of the app's screens: activityCreate() runs from onCreate, uIViewInit() then uIViewDataApply()
 * run when the content view is set, activityDestroy() from onDestroy.
 */
public abstract class BaseActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityCreate();
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		try {
			uIViewInit();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		uIViewDataApply();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		onWindowHasFocus(hasFocus);
	}

	@Override
	protected void onDestroy() {
		activityDestroy();
		super.onDestroy();
	}

	protected abstract void uIViewInit() throws ParseException;

	protected abstract void uIViewDataApply();

	protected abstract void activityCreate();

	protected abstract void activityDestroy();

	protected abstract void onWindowHasFocus(boolean hasFocus);
}

/*
 * Inflates the demo layout and attaches a listener to its FailLoadPager that shows one toast on
 * onSuccess and another on onFailure. After that, fail is reassigned to a new FailLoadPager built
 * in code, so the field no longer refers to the laid-out view that holds the listener.
 */
package com.daldelia.yiliaoapp.activity;

import android.os.Bundle;
import android.widget.Toast;

import com.daldelia.yiliaoapp.R;
import com.daldelia.yiliaoapp.framework.BaseActivity;
import com.daldelia.yiliaoapp.views.FailLoadPager;

public class DemoActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.demo);
		fail=(FailLoadPager) findViewById(R.id.failed);
		fail.setListener(new FailLoadPager.Listener() {
			
			@Override
			public void onSuccess() {
				Toast.makeText(getApplicationContext(), "成功", Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void onFailure() {
				Toast.makeText(getApplicationContext(), "失败", Toast.LENGTH_SHORT).show();
			}
		});
		fail=new FailLoadPager(this);
	}
	FailLoadPager fail;
	@Override
	protected void uIViewInit() {
		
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

}

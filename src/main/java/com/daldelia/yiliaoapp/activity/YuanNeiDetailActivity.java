/*
 * Shows a detail screen titled "详情" whose only behaviour is its title bar: uIViewInit makes the
 * back button visible and routes its click to onClick, which finishes the activity, and the other
 * lifecycle hooks are empty.
 */
package com.daldelia.yiliaoapp.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldelia.yiliaoapp.R;
import com.daldelia.yiliaoapp.framework.BaseActivity;

public class YuanNeiDetailActivity extends BaseActivity implements View.OnClickListener {
	
	private WebView webview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yuanneidetail);
	}

	@Override
	protected void uIViewInit() {
		//titles
		TextView tvTitle= (TextView) findViewById(R.id.tvMiddle);
		tvTitle.setText("详情");
		RelativeLayout ivBarLeft= (RelativeLayout) findViewById(R.id.ibActionBack);
		ivBarLeft.setVisibility(View.VISIBLE);
		ivBarLeft.setOnClickListener(this);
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
		// The back bar is the only view given this listener here, and clicking it closes the
		// screen.
		switch (v.getId()) {
		case R.id.ibActionBack:
			finish();
			break;
		}
	}
	

}

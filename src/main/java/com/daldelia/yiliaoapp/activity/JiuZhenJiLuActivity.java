/*
 * Shows a visit-record list whose rows come from a fixed array in the class and are handed
 * straight to JiuZhenJiLuAdapter. uIViewInit only looks up the views. uIViewDataApply fills them
 * and wires the back button, so it needs the fields that uIViewInit sets.
 */
package com.daldelia.yiliaoapp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldelia.yiliaoapp.R;
import com.daldelia.yiliaoapp.adapter.JiuZhenJiLuAdapter;
import com.daldelia.yiliaoapp.framework.BaseActivity;

/**
 * 就诊记录
 */
public class JiuZhenJiLuActivity extends BaseActivity implements View.OnClickListener{
	private	String[] contact = new String[] { "张三","张三"};
	private TextView tvTitle, tv;
	private RelativeLayout rlReturn;
	private ListView listView;

	@Override
	protected void onWindowHasFocus(boolean hasFocus) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jiu_zhen_ji_lu);
	}


	@Override
	protected void activityCreate() {

	}

	@Override
	protected void activityDestroy() {

	}

	@Override
	protected void uIViewInit() {
		rlReturn = (RelativeLayout) findViewById(R.id.rl_return);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tv = (TextView) findViewById(R.id.tv);
		listView = (ListView) findViewById(R.id.jiuzhen_listview);
	}

	@Override
	protected void uIViewDataApply() {
		// This screen hides the extra text view in the title bar.
		tv.setVisibility(View.GONE);
		tvTitle.setText("就诊记录");
		rlReturn.setOnClickListener(this);
		// Each call attaches a new adapter, which replaces the previous one.
		listView.setAdapter(new JiuZhenJiLuAdapter(this, contact));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.rl_return:
				finish();
				break;
			default:
				break;

		}
	}
}

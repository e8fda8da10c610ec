/*
 * Displays a list in a screen with a back button. uIViewDataApply fills the list with four
 * default-constructed PlaceholderBean rows through a TrafficAdapter, and the back button closes
 * the activity.
 */
package com.daldelia.yiliaoapp.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldelia.yiliaoapp.R;
import com.daldelia.yiliaoapp.adapter.TrafficAdapter;
import com.daldelia.yiliaoapp.entity.PlaceholderBean;
import com.daldelia.yiliaoapp.framework.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class TrafficPathActivity extends BaseActivity implements OnClickListener {
	private ListView traffic_list;
	private TrafficAdapter trafAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.traffic_path);
	}

	@Override
	protected void uIViewInit() {
		// uIViewDataApply sets the adapter on this list, so it depends on the binding done here.
		traffic_list=(ListView) findViewById(R.id.traffic_list);
		TextView tvMiddle = (TextView) findViewById(R.id.tvMiddle);
		tvMiddle.setText("交通路线");
		RelativeLayout ibActionBack = (RelativeLayout) findViewById(R.id.ibActionBack);
		ibActionBack.setVisibility(View.VISIBLE);
		ibActionBack.setOnClickListener(this);
	}

	@Override
	protected void uIViewDataApply() {
		// A fresh list of four new items is built on each call, so the row count is always four.
		List<PlaceholderBean> rows=new ArrayList<PlaceholderBean>();
		for (int i = 0; i < 4; i++) {
			PlaceholderBean placeholderbean=new PlaceholderBean();
			rows.add(placeholderbean);
		}
		// The adapter is created and attached only once; later calls replace its data instead of
		// attaching a new adapter.
		if (trafAdapter==null) {
			trafAdapter=new TrafficAdapter(this);
			traffic_list.setAdapter(trafAdapter);
		}
		trafAdapter.setData(rows);
		trafAdapter.notifyDataSetChanged();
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
		default:
			break;
		}
	}

}

/*
 * Shows a transaction-record list whose rows come from fixed arrays in the class, not from a
 * request. uIViewInit looks up the title, back button and list and wires their clicks.
 * uIViewDataApply turns the parallel arrays into AddressBean rows for JiaoYiAdapter, and it relies
 * on the list field that uIViewInit assigns.
 */
package com.daldelia.yiliaoapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldelia.yiliaoapp.R;
import com.daldelia.yiliaoapp.adapter.JiaoYiAdapter;
import com.daldelia.yiliaoapp.entity.AddressBean;
import com.daldelia.yiliaoapp.framework.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易记录
 */
public class JiaoYiRecordActivity extends BaseActivity {


	private ListView jiaoyijilu;
	/**
	 * These arrays run in parallel: entry i of each one describes the same row. The loop reads all
	 * five up to this array's length, so every other array needs at least as many entries as this
	 * one.
	 */
	private String[] jiaofeis = new String[] { "张三", "李四", };
	private String[] hospitals = new String[] { "示例医院",
			"示例医院", };
	private String[] times = new String[] { "2016-09-09 09:09:09",
			"2016-09-09 09:09:09" };
	private String[] projects = new String[] { "领药单", "住院", };
	private String[] moneys = new String[] { "1000元", "2000元" };
	private JiaoYiAdapter jiaoyiAdapter;

	@Override
	protected void onWindowHasFocus(boolean hasFocus) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jiaoyirecord);
	}

	@Override
	protected void activityCreate() {

	}

	@Override
	protected void activityDestroy() {

	}

	@Override
	protected void uIViewInit() {
		TextView tvMiddle = (TextView) findViewById(R.id.tvMiddle);
		tvMiddle.setText("交易记录");
		RelativeLayout ibActionBack = (RelativeLayout) findViewById(R.id.ibActionBack);
		ibActionBack.setVisibility(View.VISIBLE);
		ibActionBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		jiaoyijilu = (ListView) findViewById(R.id.jiaoyijilu);
		// Every row opens the same detail screen, because the intent carries neither the position
		// nor any row data.
		jiaoyijilu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				Intent intent = new Intent(getApplicationContext(), Jiaoyixiangqing_hb.class);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void uIViewDataApply() {
		List<AddressBean> data = new ArrayList<AddressBean>();
		for (int i = 0; i < jiaofeis.length; i++) {
			AddressBean addressBean = new AddressBean();
			addressBean.setPayer(jiaofeis[i]);
			addressBean.setHospital(hospitals[i]);
			addressBean.setMoney(moneys[i]);
			addressBean.setProject(projects[i]);
			addressBean.setTime(times[i]);
			data.add(addressBean);
		}
		// The adapter is made only once, so a repeat call puts the new rows into the existing
		// adapter instead of attaching another one.
		if (jiaoyiAdapter == null) {
			jiaoyiAdapter = new JiaoYiAdapter(this);
			jiaoyijilu.setAdapter(jiaoyiAdapter);
		}
		jiaoyiAdapter.setData(data);
		jiaoyiAdapter.notifyDataSetChanged();
	}

}

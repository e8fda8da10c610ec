/*
 * Shows a checkup detail screen. It sets the heading from the "nv_tijian" Intent extra and titles
 * the action bar "详情". It also shows the back container, which finishes the activity, and looks up
 * the jijian_gn and canhou_tj list views.
 */
package com.daldelia.yiliaoapp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldelia.yiliaoapp.R;
import com.daldelia.yiliaoapp.adapter.ProjectAdapter;
import com.daldelia.yiliaoapp.framework.BaseActivity;

public class TiJian_DetailActivity extends BaseActivity implements android.view.View.OnClickListener {
	
	private ListView canhou_tj;
	private TextView title;
	private ListView jijian_gn;
	/**
	 * Each array holds five entries; entry i of a name array sits beside entry i of the matching
	 * description array.
	 */
	private String[] pro_names={"一般情况","静脉采血","胸部透视","血常规","肾功两项"};
	private String[] descriptions={"身高、体重、血压、体重指数","含一次性采血针、真空管","心、肺、对两肺、心脏、胸腔等病变的临床诊断。","通过血液分析可发现有无贫血、细菌感染、病毒感染血液方面疾病。","尿素氮(BUN)、肾脏(CRE)"};
	private ProjectAdapter projectAdapter;
	private ProjectAdapter projectAdapter2;
	private String[] pro_names2={"口腔检查","腹部超声","内科检查","外科检查","甲状腺彩超"};
	private String[] descriptions2={"颜面、牙齿、缺失、牙周","肝、胆、脾、双肾检查","既往病史、心率、心律、心音、心界颜、腹部、肝脏、肝囊、脾脏","皮肤、浅表淋巴结、甲状腺、脊柱、四肢关节、外生殖器","甲状腺检查"};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tijian_detail);
		
	}

	@Override
	protected void uIViewInit() {
		//获取项目的数据
		String tijianName = getIntent().getStringExtra("nv_tijian");
		title = (TextView) findViewById(R.id.title);
		title.setText(tijianName);
		
		
		TextView tvMiddle = (TextView) findViewById(R.id.tvMiddle);
		tvMiddle.setText("详情");
		
		// The back container starts hidden until made visible here, and its click is the only one
		// onClick handles.
		RelativeLayout ibActionBack = (RelativeLayout) findViewById(R.id.ibActionBack);
		ibActionBack.setVisibility(View.VISIBLE);
		ibActionBack.setOnClickListener(this);
		
		
		//listview简介
		jijian_gn = (ListView) findViewById(R.id.jijian_gn);
		canhou_tj = (ListView) findViewById(R.id.canhou_tj);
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
		}

	}
}

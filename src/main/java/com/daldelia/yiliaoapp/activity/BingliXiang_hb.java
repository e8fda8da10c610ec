/*
 * Shows four read-only fields of one record and lets the user edit them in Bianjibing_hb. The edit
 * control packs the current texts into a Bundle under str1–str4 and starts the editor with request
 * code 1. When RESULT_OK comes back, the returned "name", "id", "biao" and "biaozhu" extras
 * replace the shown texts, unless all four are empty.
 */
package com.daldelia.yiliaoapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldelia.yiliaoapp.R;
import com.daldelia.yiliaoapp.framework.BaseActivity;

public class BingliXiang_hb extends BaseActivity implements View.OnClickListener{
	TextView name,idcard,biao,biaozhu;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bing_xiang_hb);
	}

	@Override
	protected void uIViewInit() {
		TextView tvhead=(TextView) findViewById(R.id.tvMiddle);
		TextView tvBian=(TextView) findViewById(R.id.tvBian);
		RelativeLayout rtab=(RelativeLayout) findViewById(R.id.ibActionBack);
		name=(TextView) findViewById(R.id.name);
		idcard=(TextView) findViewById(R.id.idcard);
		biao=(TextView) findViewById(R.id.biao);
		biaozhu=(TextView) findViewById(R.id.biaozhuu);
		
		tvhead.setText("病历详情");
		rtab.setVisibility(View.VISIBLE);
		tvBian.setVisibility(View.VISIBLE);
		
		rtab.setOnClickListener(this);
		tvBian.setOnClickListener(this);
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
		case R.id.tvBian:
			Intent intent=new Intent();
			intent.setClass(this, Bianjibing_hb.class);
			Bundle b = new Bundle();   
			b.putString("str1", name.getText().toString());
			b.putString("str2", idcard.getText().toString());
			b.putString("str3", biao.getText().toString());
			b.putString("str4", biaozhu.getText().toString());
			// Bianjibing_hb reads only the nested "bundle" extra. The flat copy added on the next
			// line puts the same four keys at the top level of the extras.
			intent.putExtra("bundle", b);
			intent.putExtras(b);
			startActivityForResult(intent, 1);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the result code is checked. Any request that returns RESULT_OK is treated as an
		// edit result and must carry all four string extras.
		switch (resultCode) {
		case RESULT_OK:
			Bundle bundle = data.getExtras();
			String newName=bundle.getString("name");
			String newIdcard=bundle.getString("id");
			String newBiao=bundle.getString("biao");
			String newBiaozhu=bundle.getString("biaozhu");
			// The fields are left unchanged only when all four are empty. If, for example, only
			// "name" is non-empty, all four are overwritten, and the other three become blank.
			if (newName.equals("") && newIdcard.equals("") && newBiao.equals("") && newBiaozhu.equals("")) {
				
			}else{
				name.setText(newName);
				idcard.setText(newIdcard);
				biao.setText(newBiao);
				biaozhu.setText(newBiaozhu);
			}
			break;

		default:
			break;
		}
	}
	
}

/*
 * Profile-completion form with text fields and two rows that open bottom-anchored MenuWindow
 * pickers, one for document type and one for sex. A pick writes the chosen text into tvDuixiang or
 * etXing. Submitting calls check, which only tests that name, sex, id number and mobile are
 * non-empty, then opens SplashActivity and closes this screen. Nothing entered is stored or sent
 * by this code.
 */
package com.daldelia.yiliaoapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daldelia.yiliaoapp.R;
import com.daldelia.yiliaoapp.framework.BaseActivity;
import com.daldelia.yiliaoapp.views.MenuWindow;

public class WanshanActivity_hb extends BaseActivity implements OnClickListener{
	
	RelativeLayout reZheng, reXing;
	TextView tvDuixiang;
	EditText etXing,
			name,
			zhenghao,
			sheka,
			shouji,
			dianyou,
			dizhi;
	
	
	/**
	 * A new popup is built on every tap of its row, so each field holds only the latest one.
	 */
	MenuWindow zhengjianMenu, xingbieMenu;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wanshan_hb);
	}

	@Override
	protected void uIViewInit() {
		
		RelativeLayout ibActionBack = (RelativeLayout) findViewById(R.id.ibActionBack);
		TextView tvMiddle = (TextView) findViewById(R.id.tvMiddle);
		TextView tvTijiao = (TextView) findViewById(R.id.tvTijiao);
		
		name=(EditText) findViewById(R.id.name);
		zhenghao=(EditText) findViewById(R.id.zhenghao);
		sheka=(EditText) findViewById(R.id.sheka);
		shouji=(EditText) findViewById(R.id.shouji);
		dianyou=(EditText) findViewById(R.id.dianyou);
		dizhi=(EditText) findViewById(R.id.dizhi);
		reZheng=(RelativeLayout) findViewById(R.id.reZheng);
		reXing=(RelativeLayout) findViewById(R.id.reXing);
		tvDuixiang=(TextView) findViewById(R.id.tvDuixiang);
		etXing=(EditText) findViewById(R.id.etXing);
		tvMiddle.setText("完善个人信息");
		
		ibActionBack.setVisibility(View.VISIBLE);
		
		ibActionBack.setOnClickListener(this);
		tvTijiao.setOnClickListener(this);
		reZheng.setOnClickListener(this);
		reXing.setOnClickListener(this);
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
			
		case R.id.reZheng:
			String[] zhengjian = { "身份证", "军人证", "护照" };

			zhengjianMenu = new MenuWindow(WanshanActivity_hb.this, zhengjian);
			// Anchored to the view with id main, bottom-centred with zero offsets.
			zhengjianMenu.showAtLocation(findViewById(R.id.main),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			// The listener is attached after the popup is shown; it replaces the document-type
			// label with the picked text and ignores position.
			zhengjianMenu.setOnMenuSelectListener(new MenuWindow.OnMenuSelectListener() {
				@Override
				public void onMenuSelect(String text, int position) {
					tvDuixiang.setText(text);
				}
			});

			break;
			
		case R.id.reXing:
			String[] xingbie = { "男", "女" };

			xingbieMenu = new MenuWindow(WanshanActivity_hb.this, xingbie);
			xingbieMenu.showAtLocation(findViewById(R.id.main),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			xingbieMenu.setOnMenuSelectListener(new MenuWindow.OnMenuSelectListener() {
				@Override
				public void onMenuSelect(String text, int position) {
					
					// The sex field is an EditText, so a pick overwrites whatever was typed there.
					etXing.setText(text);
				}
			});
			break;
			
		case R.id.tvTijiao:
			check();
			break;

		default:
			break;
		}
	}

	@SuppressWarnings("deprecation")
	private void check() {
		
		// sheka, dianyou and dizhi are not read, so leaving them empty does not block submission.
		String patient_name = name.getText().toString().trim();
		String patient_sex = etXing.getText().toString().trim();
		String patient_id = zhenghao.getText().toString().trim();
		String patient_mobile = shouji.getText().toString().trim();

		// All four values are trimmed first, so input made only of whitespace counts as empty and
		// triggers the toast.
		if (!TextUtils.isEmpty(patient_name) && !TextUtils.isEmpty(patient_sex)
				&& !TextUtils.isEmpty(patient_id) && !TextUtils.isEmpty(patient_mobile)) {

			startActivity(new Intent(WanshanActivity_hb.this, SplashActivity.class));
			finish();
		} else {
			Toast.makeText(getApplicationContext(), "*号为必填项，不能为空!", Toast.LENGTH_SHORT).show();

		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}

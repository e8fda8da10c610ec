/*
 * Hosts the fenlei, dengji and juli list tabs in a single frame. Each tab click swaps a newly
 * created fragment into hospital_frame, disables the chosen tab's label and makes its row
 * unclickable, and re-enables the other two. While a tab is selected, tapping it again does
 * nothing. uIViewInit shows the fenlei tab first.
 */
package com.daldelia.yiliaoapp.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldelia.yiliaoapp.R;
import com.daldelia.yiliaoapp.fragment.DengJiFragment;
import com.daldelia.yiliaoapp.fragment.FenLeiFragment;
import com.daldelia.yiliaoapp.fragment.JuLiFragment;
import com.daldelia.yiliaoapp.framework.BaseActivity;

public class HospitalListActivity extends BaseActivity implements OnClickListener {

	private RelativeLayout fenlei;
	private RelativeLayout dengji;
	private RelativeLayout juli;
	private TextView fenlei_font;
	private TextView dengji_font;
	private TextView juli_font;
	private FenLeiFragment fenlei_fl;
	private DengJiFragment dengji_fl;
	private JuLiFragment distance_fl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yiyuanlist);
	}

	@Override
	protected void uIViewInit() {
		fenlei = (RelativeLayout) this.findViewById(R.id.fenlei);
		dengji = (RelativeLayout) this.findViewById(R.id.dengji);
		juli = (RelativeLayout) this.findViewById(R.id.juli);
		fenlei_font = (TextView) this.findViewById(R.id.fenlei_font);
		dengji_font = (TextView) this.findViewById(R.id.dengji_font);
		juli_font = (TextView) this.findViewById(R.id.juli_font);

		fenlei.setOnClickListener(this);
		dengji.setOnClickListener(this);
		juli.setOnClickListener(this);

		// A disabled label marks the selected tab; fenlei starts selected to match the
		// FenLeiFragment placed below.
		fenlei_font.setEnabled(false);
		dengji_font.setEnabled(true);
		juli_font.setEnabled(true);
		TextView tvMiddle = (TextView) this.findViewById(R.id.tvMiddle);
		tvMiddle.setText("医院列表");
		RelativeLayout ibActionBack = (RelativeLayout) this.findViewById(R.id.ibActionBack);
		ibActionBack.setVisibility(View.VISIBLE);
		ibActionBack.setOnClickListener(this);
		fenlei_fl = new FenLeiFragment();
		// replace removes whatever fragment hospital_frame holds and adds the new one. commit
		// schedules the change rather than applying it at once.
		getSupportFragmentManager().beginTransaction().replace(R.id.hospital_frame, fenlei_fl).commit();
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
		int id = v.getId();
		switch (id) {
		case R.id.ibActionBack:
			this.finish();
			break;
		case R.id.fenlei:
			fenlei_font.setEnabled(false);
			dengji_font.setEnabled(true);
			juli_font.setEnabled(true);
			// Every switch builds a new fragment instance, so the previous tab's fragment state is
			// not kept; the field holds only the latest instance.
			fenlei_fl = new FenLeiFragment();
			getSupportFragmentManager().beginTransaction().replace(R.id.hospital_frame, fenlei_fl).commit();
			// Once selected, the row ignores clicks until another tab is picked, and that pick
			// re-enables it.
			fenlei.setClickable(false);
			dengji.setClickable(true);
			juli.setClickable(true);
			break;
		case R.id.dengji:
			fenlei_font.setEnabled(true);
			dengji_font.setEnabled(false);
			juli_font.setEnabled(true);
			dengji_fl = new DengJiFragment();
			// Same swap as the fenlei branch, with DengJiFragment and dengji as the selected row.
			getSupportFragmentManager().beginTransaction().replace(R.id.hospital_frame, dengji_fl).commit();
			fenlei.setClickable(true);
			dengji.setClickable(false);
			juli.setClickable(true);
			break;
		case R.id.juli:
			fenlei_font.setEnabled(true);
			dengji_font.setEnabled(true);
			juli_font.setEnabled(false);
			distance_fl = new JuLiFragment();
			// Same swap again, with JuLiFragment and juli as the selected row.
			getSupportFragmentManager().beginTransaction().replace(R.id.hospital_frame, distance_fl).commit();
			fenlei.setClickable(true);
			dengji.setClickable(true);
			juli.setClickable(false);
			break;
		default:
			break;
		}
	}

}

/*
 * Shows a hospital introduction page built only from intent extras sent by the detail screen.
 * uIViewInit displays the name, address and picture, and each click reads "hospital_id" again. The
 * three rows open the introduction web page, with the id appended as a hospitalId query parameter,
 * the ViewPagerActivity page, or KeShiDHActivity, and both activities receive the same id.
 */
package com.daldelia.yiliaoapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.daldelia.yiliaoapp.R;
import com.daldelia.yiliaoapp.framework.BaseActivity;

/**医院简介**/
public class HospitalJSActivity extends BaseActivity implements OnClickListener {
	private RelativeLayout hospital_jj;
	private RelativeLayout hospital_pm;
	private RelativeLayout keshi_dh;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.hospital_js);
    }
	@Override
	protected void uIViewInit() {
		Intent intent = this.getIntent();
		String hospital_name = intent.getStringExtra("hospital_name");
		String hospital_address = intent.getStringExtra("hospital_address");
		String hospital_pic= intent.getStringExtra("hospital_pic");
		TextView tvMiddle = (TextView)this.findViewById(R.id.tvMiddle);
		// The title is fixed text; the hospital name appears only in the name field.
		tvMiddle.setText("医院介绍");
		TextView hospitalNameView = (TextView) this.findViewById(R.id.hospital_name);
		hospitalNameView.setText(hospital_name);
		TextView hospitalAddressView = (TextView) this.findViewById(R.id.hospital_address);
		hospitalAddressView.setText(hospital_address);
		ImageView hospitalPicView= (ImageView) this.findViewById(R.id.hospital_pic);
		 // Loads the picture without explicit display options, unlike the detail screen, which
		 // passes the application's defaults.
		 ImageLoader.getInstance().displayImage(hospital_pic, hospitalPicView);
		RelativeLayout ibActionBack = (RelativeLayout)this.findViewById(R.id.ibActionBack);
		ibActionBack.setVisibility(View.VISIBLE);
		ibActionBack.setOnClickListener(this);
		hospital_jj = (RelativeLayout) this.findViewById(R.id.hospital_jj);
		hospital_jj.setOnClickListener(this);
		hospital_pm = (RelativeLayout) this.findViewById(R.id.hospital_pm);
		hospital_pm.setOnClickListener(this);
		keshi_dh = (RelativeLayout) this.findViewById(R.id.keshi_dh);
		keshi_dh.setOnClickListener(this);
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
		int currentId = v.getId();
		Intent it = getIntent();
		// Re-read from the launching intent on every click rather than cached. If the extra is
		// missing, the id is null and Java string concatenation puts the text "null" into the URL.
		String hospitalId = it.getStringExtra("hospital_id");
		switch (currentId) {
		case R.id.ibActionBack:
			finish();
			break;
		case R.id.hospital_jj:
			//医院介绍
			WebViewActivity.startWebActivity(HospitalJSActivity.this,"https://www.medical.example/home/hospital_intro.htm?hospitalId="+hospitalId,"医院简介");
			break;
		case R.id.hospital_pm:
			//医院平面图
			Intent intent = new Intent(HospitalJSActivity.this,ViewPagerActivity.class);
			// Forwarded under the same "hospital_id" key it arrived with.
			intent.putExtra("hospital_id", hospitalId);
			startActivity(intent);
			break;
		case R.id.keshi_dh:
			//科室导航
			Intent ks = new Intent(HospitalJSActivity.this,KeShiDHActivity.class);
			ks.putExtra("hospital_id", hospitalId);
			startActivity(ks);
			break;
		default:
			break;
		}
	}
}

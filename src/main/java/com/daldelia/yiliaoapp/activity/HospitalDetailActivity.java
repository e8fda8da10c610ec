/*
 * Shows one hospital's details. onCreate reads the "hospitalId" extra and the stored "loginId"
 * preference and sends both to the hospital-info endpoint, with this activity as the response
 * listener. When the JSON arrives, onDataDelivered parses it into the shared detail field, and
 * initData fills in the banner, title, name, address and both phone numbers. onClick uses that
 * same field to pass the hospital id to the sub-pages, plus name, address and photo for the
 * introduction page, so those rows do nothing until a response with data has arrived. Each phone
 * icon opens a confirm dialog that dials the number currently shown.
 */
package com.daldelia.yiliaoapp.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.inter.ResponseStringDataListener;
import com.prinoria.sdk.common.util.ConnectionUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.daldelia.yiliaoapp.R;
import com.daldelia.yiliaoapp.application.GlobalApplication;
import com.daldelia.yiliaoapp.net.HttpUtil;
import com.daldelia.yiliaoapp.util.JsonUtil;
import com.daldelia.yiliaoapp.util.LogUtil;
import com.daldelia.yiliaoapp.util.PreferenceUtil;
import com.daldelia.yiliaoapp.entity.Hostpital_detailist;
import com.daldelia.yiliaoapp.framework.BaseActivity;

import java.util.HashMap;

public class HospitalDetailActivity extends BaseActivity implements OnClickListener, ResponseStringDataListener {
	/**
	 * Holds whichever confirm dialog was opened last; each phone-icon click replaces it, and both
	 * cancel buttons dismiss this field's current value.
	 */
	private Dialog dialog;
	private ImageView headView;
	private TextView tvMiddle;
	private TextView hospital_name;
	private TextView hospital_address;
	private TextView tel_num;
	private TextView jj_tel_num;
	private ImageView tel_num_dialog;
	private ImageView jj_tel_num_dialog;
	private LinearLayout ks_jieshao;
	private LinearLayout hospital_js;
	private LinearLayout yuanneinews;
	private LinearLayout yz_zn;
	private LinearLayout you_zc;
	private LinearLayout tijian_t_c;
	private SharedPreferences userlogin;
	/**
	 * Parsed hospital-info response. It stays null until a reply is parsed, and onClick checks it
	 * before building any sub-page intent.
	 */
	private Hostpital_detailist detail;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.hospital_detail);
        // Null if the launching intent carries no such extra; it goes into the request parameters
        // unchanged.
        String hospitalId= getIntent().getStringExtra("hospitalId");
        userlogin = PreferenceUtil.getPreferences(this);
        // Falls back to an empty string when nothing is stored under loginId, so the request still
        // goes out with an empty loginId.
        String loginId = userlogin.getString("loginId", "");
        if (loginId != null) {
        	requestDataFromNet(hospitalId,loginId);
        }
    }
	//医院详细信息
	public void requestDataFromNet(String hospitalId,String loginId){
        // Sends the request only when a connection is reported. Otherwise it shows a short toast
        // and requests nothing, so detail stays null and the section rows stay inert.
        if(ConnectionUtil.isConnected(this)){
        	HashMap<String, String> params = new HashMap<String, String>();
    		params.put("hospitalId", hospitalId);
    		params.put("loginId", loginId);
        	// The trailing 18 is passed as the request's action argument. The reply comes back
        	// through onDataDelivered or onErrorHappened on this activity.
        	HttpUtil.request("https://www.medical.example/home/hospital_info.htm", params, this, 18);
        }else{
        	Toast.makeText(this, "网络连接失败", Toast.LENGTH_SHORT).show();
        }
    }
	
	@Override
	protected void uIViewInit() {
		// Binds the views and makes this activity the click listener for the back bar, both phone
		// icons and the six section rows, so all of them go through onClick.
		headView = (ImageView) this.findViewById(R.id.pic);
		tvMiddle = (TextView)this.findViewById(R.id.tvMiddle);
		RelativeLayout ibActionBack = (RelativeLayout)this.findViewById(R.id.ibActionBack);
		ibActionBack.setVisibility(View.VISIBLE);
		ibActionBack.setOnClickListener(this);
		hospital_name = (TextView) findViewById(R.id.hospital_name);
		hospital_address = (TextView) findViewById(R.id.hospital_address);
		
		tel_num = (TextView) findViewById(R.id.tel_num);
		jj_tel_num = (TextView) findViewById(R.id.jj_tel_num);
		tel_num_dialog = (ImageView) findViewById(R.id.tel_num_dialog);
		tel_num_dialog.setOnClickListener(this);
		jj_tel_num_dialog = (ImageView) findViewById(R.id.jj_tel_num_dialog);
		jj_tel_num_dialog.setOnClickListener(this);
		ks_jieshao = (LinearLayout) findViewById(R.id.ks_jieshao);
		ks_jieshao.setOnClickListener(this);
		hospital_js = (LinearLayout) findViewById(R.id.hospital_js);
		hospital_js.setOnClickListener(this);
		yz_zn = (LinearLayout) findViewById(R.id.yz_zn);
		yz_zn.setOnClickListener(this);
		you_zc = (LinearLayout) findViewById(R.id.you_zc);
		you_zc.setOnClickListener(this);
		yuanneinews = (LinearLayout) findViewById(R.id.yuanneinews);
		yuanneinews.setOnClickListener(this);
		tijian_t_c = (LinearLayout) findViewById(R.id.tijian_t_c);
		tijian_t_c.setOnClickListener(this);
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
		switch (currentId) {
		case R.id.ibActionBack:
			finish();
			break;
		case R.id.tel_num_dialog:
			// Inflates the call-confirm layout into a new dialog with the dialogt style. The
			// buttons are looked up inside that inflated view, not in the activity layout.
			View dialogView = LayoutInflater.from(GlobalApplication.instance).inflate(R.layout.wt_dialog, null);
			dialog = new Dialog(this,R.style.dialogt);
			dialog.setContentView(dialogView);
			dialog.show();
			//确定
			Button ok = (Button) dialogView.findViewById(R.id.positiveButton);
			ok.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Reads the number at tap time, so it dials whatever initData last put into
					// tel_num; before any response, that is whatever text the view already holds.
					String phoneNumber = tel_num.getText().toString().trim();
					//隐式意图呼叫
					Intent it = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+phoneNumber));
					// ACTION_CALL places the call directly instead of opening the dialer, and it
					// needs the CALL_PHONE permission.
					startActivity(it);
				}
			});
			//取消
			Button no = (Button) dialogView.findViewById(R.id.negativeButton);
			no.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Dismisses the dialog held in the field at the moment of the tap, which is
					// the one opened most recently.
					dialog.dismiss();
				}
			});
			break;
		case R.id.jj_tel_num_dialog:
			// Same confirm flow as the main number, but it uses the jijiudialog layout and takes
			// the number from jj_tel_num.
			View v1 = LayoutInflater.from(GlobalApplication.instance).inflate(R.layout.jijiudialog, null);
			dialog = new Dialog(this,R.style.dialogt);
			dialog.setContentView(v1);
			dialog.show();
			//确定
			Button ok1 = (Button) v1.findViewById(R.id.positiveButton);
			ok1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String phoneNumber = jj_tel_num.getText().toString().trim();
					//隐式意图呼叫
					Intent it = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+phoneNumber));
					startActivity(it);
				}
			});
			//取消
			Button no1 = (Button) v1.findViewById(R.id.negativeButton);
			no1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			break;
		case R.id.hospital_js:
			// Returns without navigating when no response with data has been parsed yet; every
			// section row below repeats this guard.
			if(detail==null||detail.data==null) return;
			Intent intent = new Intent(HospitalDetailActivity.this,HospitalJSActivity.class);
			intent.putExtra("hospital_address", detail.data.getAddress());
			intent.putExtra("hospital_name", detail.data.getHospitalName());
			intent.putExtra("hospital_pic", detail.data.getPhoto());
			// Appending "" turns the numeric id into a string, because the receiving pages read it
			// with getStringExtra.
			intent.putExtra("hospital_id", detail.data.getId()+"");
			startActivity(intent);
			break;
		case R.id.you_zc:
			if(detail==null||detail.data==null) return;
			Intent intent1 = new Intent(HospitalDetailActivity.this,YouHuiZCActivity.class);
			intent1.putExtra("hospital_id", detail.data.getId()+"");
			startActivity(intent1);
			break;
		case R.id.yz_zn:
			if(detail==null||detail.data==null) return;
			Intent intent2 = new Intent(HospitalDetailActivity.this,JiuZhenGuideActivity.class);
			intent2.putExtra("hospital_id", detail.data.getId()+"");
			startActivity(intent2);
			break;
		case R.id.yuanneinews:
			if(detail==null||detail.data==null) return;
			Intent intent3 = new Intent(HospitalDetailActivity.this,YuanNeiNewActivity.class);
			intent3.putExtra("hospital_id", detail.data.getId()+"");
			startActivity(intent3);
			break;
		case R.id.ks_jieshao:
			if(detail==null||detail.data==null) return;
			Intent i = new Intent(HospitalDetailActivity.this,KsListActivity.class);
			i.putExtra("hospital_id", detail.data.getId()+"");
			startActivity(i);
			break;
		case R.id.tijian_t_c:
			if(detail==null||detail.data==null) return;
			Intent ij = new Intent(HospitalDetailActivity.this,TiJian_T_CActivity.class);
			ij.putExtra("hospital_id", detail.data.getId()+"");
			startActivity(ij);
			break;
		default:
			break;
		}
		
	}
	@Override
	public void onDataDelivered(int action, String json) {
		LogUtil.log(json);
		// detail is reassigned before the check, so a reply that parses to null or has no data
		// also leaves the section rows inert, and the views keep their old contents.
		detail = JsonUtil.fromJson(json, Hostpital_detailist.class);
		if (detail == null || detail.data == null) return;
		LogUtil.log(action + "------->>" + detail.toString());
		LogUtil.log(action + "------->>" + detail.toString());
		initData(detail);
	}
	@Override
	public void onErrorHappened(int action, String errorCode, String errorMessage) {
		// Only logs the failure; the user sees no message and the views keep their previous
		// contents.
		LogUtil.log(action + "------->>" + errorMessage);
	}
	public void initData(Hostpital_detailist detail) {
		 // Loads the banner URL into headView using the application's default display options. The
		 // remaining fields are plain text copies from detail.data.
		 ImageLoader.getInstance().displayImage(detail.data.getBanner(), headView,GlobalApplication.instance.getDefaultOptions());
		 // The hospital name goes into both the title bar and the name field.
		 tvMiddle.setText(detail.data.getHospitalName());
		 hospital_name.setText(detail.data.getHospitalName());
		 hospital_address.setText(detail.data.getAddress());
		 tel_num.setText(detail.data.getLxdh());
		 jj_tel_num.setText(detail.data.getJjdh());
	}
}

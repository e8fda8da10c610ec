/*
 * Collects a new patient's details in a form, checks them and posts them to the server, closing
 * the screen when the server reports success. The views bound in uIViewInit are used by every
 * later handler. onClick routes the back button, the submit button and two pop-up pickers. The
 * gender picker fills etXing and the document picker fills tvDuixiang and documentType, and
 * check() reads both at submit time. check() disables submit and shows the loading overlay before
 * posting under request code 14; onDataDelivered or onErrorHappened then hide the overlay and
 * enable submit again.
 */
package com.daldelia.yiliaoapp.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.inter.ResponseStringDataListener;
import com.prinoria.sdk.common.util.ConnectionUtil;
import com.daldelia.yiliaoapp.R;
import com.daldelia.yiliaoapp.config.AppConfig;
import com.daldelia.yiliaoapp.net.HttpUtil;
import com.daldelia.yiliaoapp.util.LogUtil;
import com.daldelia.yiliaoapp.util.PreferenceUtil;
import com.daldelia.yiliaoapp.framework.BaseActivity;
import com.daldelia.yiliaoapp.views.MenuWindow;
import com.daldelia.yiliaoapp.views.WheelView;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class Tianjiaguahaoren_hb extends BaseActivity implements OnClickListener,ResponseStringDataListener{

	EditText etXing,name,zhenghao,sheka,shouji,xys,yjs,dianyou,dizhi,xx,mxb,gms,jwbs,jzycbs;
	TextView tvTijiao;
	RelativeLayout reXing,reZheng;
	TextView tvDuixiang;
	MenuWindow menuWindow,menuWindow2;
	private SharedPreferences userLogin;
	WheelView wheelView;
	/**
	 * Gender code sent to the server, set in check() from etXing's text: "女" gives "0" and any
	 * other text gives "1".
	 */
	String xing;
	String documentType = "1";// 证件类型：菜单中的位置，从1数起
	
	/**
	 * Overlay shown while the save request is in flight; setLoadingViewStatus shows it for LOADING
	 * and hides it for SUCCESS.
	 */
	private View loadingView;
	private static final int SUCCESS = 0;
	private static final int LOADING = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tianjiaguahaoren_hb);
	}

	@Override
	protected void uIViewInit() {
		// Read at submit time for the loginId field, so the value in the preferences when the user
		// taps submit is the one sent.
		userLogin = PreferenceUtil.getPreferences(this);
		RelativeLayout ibActionBack = (RelativeLayout) findViewById(R.id.ibActionBack);
		tvTijiao = (TextView) findViewById(R.id.tvTijiao);
		TextView tvMiddle = (TextView) findViewById(R.id.tvMiddle);
		reZheng = (RelativeLayout) findViewById(R.id.reZheng);
		tvDuixiang = (TextView) findViewById(R.id.tvDuixiang);
		reXing = (RelativeLayout) findViewById(R.id.reXing);
		etXing = (EditText) findViewById(R.id.etXing);
		name = (EditText) findViewById(R.id.name);
		zhenghao = (EditText) findViewById(R.id.zhenghao);
		sheka = (EditText) findViewById(R.id.sheka);
		shouji = (EditText) findViewById(R.id.shouji);
		dianyou = (EditText) findViewById(R.id.dianyou);
		dizhi = (EditText) findViewById(R.id.dizhi);
		xx = (EditText) findViewById(R.id.xx);
		mxb = (EditText) findViewById(R.id.mxb);
		gms = (EditText) findViewById(R.id.gms);
		jwbs = (EditText) findViewById(R.id.jwbs);
		jzycbs = (EditText) findViewById(R.id.jzycs);
		xys = (EditText) findViewById(R.id.xys);
		yjs = (EditText) findViewById(R.id.yjs);
		wheelView=new WheelView(this);
		loadingView=findViewById(R.id.loading);
		tvMiddle.setText("添加就诊人");
		ibActionBack.setVisibility(View.VISIBLE);
		tvTijiao.setVisibility(View.VISIBLE);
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
		case R.id.tvTijiao:
			check();
			break;
		case R.id.reXing:
			// Gender picker: the chosen label is copied into etXing as text, and check() later
			// maps that text to the gender code.
			String[] items1 = {"男","女"};
			menuWindow2 = new MenuWindow(Tianjiaguahaoren_hb.this,items1);
			menuWindow2.showAtLocation(findViewById(R.id.main), Gravity.BOTTOM
					| Gravity.CENTER_HORIZONTAL, 0, 0);
			menuWindow2.setOnMenuSelectListener(new MenuWindow.OnMenuSelectListener() {
				
				@Override
				public void onMenuSelect(String menu, int id) {
					etXing.setText(menu);
				}
			});
			break;
		case R.id.reZheng:
			String[] items = {"身份证","军人证","护照"};
			menuWindow = new MenuWindow(Tianjiaguahaoren_hb.this,items);
			menuWindow.showAtLocation(findViewById(R.id.main), Gravity.BOTTOM
					| Gravity.CENTER_HORIZONTAL, 0, 0);
			menuWindow.setOnMenuSelectListener(new MenuWindow.OnMenuSelectListener() {
				
				@Override
				public void onMenuSelect(String menu, int id) {
					tvDuixiang.setText(menu);
					// Turns the listener's id into the 1-based position documentType stores; for
					// example, id 2 (the third item, "护照") becomes "3".
					documentType = String.valueOf(id + 1);
				}
			});
			break;
		default:
			break;
		}
	}
	/**
	 * Runs the checks in order and stops at the first failure with a toast, so nothing is sent.
	 * Name, gender, document number and phone must be non-empty, then email format, then phone
	 * format, then connectivity.
	 */
	private void check() {
		String name1 = name.getText().toString().trim();
		String xing1= etXing.getText().toString().trim();
		String zheng1 = zhenghao.getText().toString().trim();
		String shouji1 = shouji.getText().toString().trim();
		if (TextUtils.isEmpty(name1) || TextUtils.isEmpty(xing1) || TextUtils.isEmpty(zheng1) || TextUtils.isEmpty(shouji1)) {
			Toast.makeText(getApplicationContext(), "*号为必填项，不能为空!", Toast.LENGTH_SHORT).show();
		}else if(!TextUtils.isEmpty(dianyou.getText().toString().trim()) && !isEmail(dianyou.getText().toString().trim())){
			Toast.makeText(getApplicationContext(), "邮箱格式不正确!", Toast.LENGTH_SHORT).show();
		}else if(!isMobileNO(shouji.getText().toString().trim())){
			Toast.makeText(getApplicationContext(), "手机号码格式不正确!", Toast.LENGTH_SHORT).show();
		}else if(!ConnectionUtil.isConnected(this)){
			Toast.makeText(this, R.string.network_error, Toast.LENGTH_LONG).show();
		}else {
			// The required-field check above guarantees etXing holds some text; any value other
			// than "女", typed or picked, is sent as "1".
			if (etXing.getText().toString().trim().equals("女")) {
				xing = "0";
			}else {
				xing = "1";
			}
			// Blocks repeat taps while the request is pending; both response callbacks enable the
			// button again, so every path after the post restores it.
			tvTijiao.setEnabled(false);
			setLoadingViewStatus(LOADING);
			HashMap<String,String> maps=new HashMap<String, String>();
			// If no loginId is stored, an empty string is sent.
			maps.put("loginId", userLogin.getString("loginId", ""));
			maps.put("userName", name.getText().toString().trim());
			maps.put("gender", xing);
			maps.put("documentType", documentType);
			maps.put("documentNo", zhenghao.getText().toString().trim());
			maps.put("hospitalCare", sheka.getText().toString().trim());
			maps.put("phoneNo", shouji.getText().toString().trim());
			maps.put("email", dianyou.getText().toString().trim());
			maps.put("homeAddress", dizhi.getText().toString().trim());
			maps.put("xx", xx.getText().toString().trim());
			maps.put("mxb", mxb.getText().toString().trim());
			maps.put("gms", gms.getText().toString().trim());
			maps.put("jwbs", jwbs.getText().toString().trim());
			maps.put("jzycbs", jzycbs.getText().toString().trim());
			maps.put("xys", xys.getText().toString().trim());
			maps.put("yjs", yjs.getText().toString().trim());
			// Request code 14 is how onDataDelivered recognises this save response.
			HttpUtil.post("https://www.hospital.example/home/registered_people_save.htm", maps, this, 14);
		}
	}
	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onDataDelivered(int requestCode, String result) {
		LogUtil.log(requestCode+"------->>"+result);
		switch (requestCode) {
		case 14:
			// The UI is restored before parsing, so both the JSON-error path and the failure path
			// leave the form usable for another try.
			setLoadingViewStatus(SUCCESS);
			tvTijiao.setEnabled(true);
			try {
				JSONObject object=new JSONObject(result);
				// JSONObject.get throws JSONException when a key is absent, so a reply missing
				// "message" or "ret_code" lands in the catch and shows the failure toast.
				String message=object.get("message").toString();
				String ret_code=object.get("ret_code").toString();
				// Only ret_code "0" counts as success and closes the screen; any other code keeps
				// the form filled so the user can resubmit.
				if (ret_code.equals("0")) {
					Toast.makeText(this, "添加成功！", Toast.LENGTH_LONG).show();
					finish();
				}else {
					Toast.makeText(this, "添加失败！", Toast.LENGTH_LONG).show();
				}

			} catch (JSONException e) {
				if (AppConfig.DEBUG) {
					e.printStackTrace();
				}
				Toast.makeText(this, "添加失败！", Toast.LENGTH_LONG).show();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onErrorHappened(int requestCode, String errorCode,
			String errorMessage) {
		// On a network error the overlay is hidden and submit is enabled again, but no toast is
		// shown; the error is only logged.
		LogUtil.log(requestCode + "------->>" + errorMessage);
		setLoadingViewStatus(SUCCESS);
		tvTijiao.setEnabled(true);
	}
	/**
	 * 验证手机格式
	 */
	public boolean isMobileNO(String mobiles) {
		// Needs exactly 11 digits: 13, 17, 18 or 19, or 15 followed by any digit except 4, then
		// eight digits. For example, "13812345678" passes, while "15412345678" and "1381234567"
		// fail.
		String telRegex = "^((13[0-9])|(15[^4,\\D])|(17[0-9])|(18[0-9])|(19[0-9]))\\d{8}$";
		return mobiles.matches(telRegex);
	}
	//邮箱验证
	public boolean isEmail(String email) {
		Pattern p =Pattern.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$"); //复杂匹配
		Matcher m = p.matcher(email);
		return m.matches();
	}
	
	public boolean isNumeric(String str){
		// "*" also matches zero digits, so an empty string returns true.
		Pattern pattern = Pattern.compile("[0-9]*"); 
		return pattern.matcher(str).matches();
	}

	/**
	 * Status values other than SUCCESS and LOADING leave the overlay as it is.
	 */
	private void setLoadingViewStatus(int status){
		switch (status) {
		case SUCCESS:
			loadingView.setVisibility(View.GONE);
			break;
		case LOADING:
			loadingView.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
	}
}

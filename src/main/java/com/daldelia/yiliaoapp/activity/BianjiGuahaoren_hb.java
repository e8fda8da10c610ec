/*
 * Lets the user edit one registered patient's record. After setup, the screen loads that patient's
 * details using the "id" intent extra (request code 13) and fills the form from the response.
 * Submitting validates the form, then posts every field with request code 15. onDataDelivered
 * tells the two responses apart by request code. documentType is shared between the loaded data
 * and the document-type menu, so whichever of them set it last is what gets submitted.
 * uIViewDataApply reads rpid, which uIViewInit sets, so it must run after it.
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
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑就诊人页面
 */
public class BianjiGuahaoren_hb extends BaseActivity implements OnClickListener, ResponseStringDataListener {
	RelativeLayout reZheng, reXing;
	MenuWindow menuWindow, menuWindow2;
	TextView tvDuixiang;
	WheelView wheelView;
	EditText etXing, name, zhenghao, sheka, shouji, dianyou, dizhi, exx, emxb,
			egms, ejwbs, ejzycs, exys, eyjs;
	private SharedPreferences userLogin;
	/**
	 * rpid is sent as rpId in both the detail and the edit request. xing holds the gender code,
	 * "0" for 女 and "1" otherwise, and is computed in check() just before the request is built.
	 */
	String rpid, xing;
	String documentType = "1";// 证件类型：菜单中的位置，从1数起
	/**
	 * Index i here stands for documentType i+1, both when the menu picks an entry and when server
	 * data is displayed, so reordering this array changes which code is sent.
	 */
	static final String[] DOCUMENT_TYPES = new String[]{"身份证", "军人证", "护照"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tianjiaguahaoren_hb);
	}

	@Override
	protected void activityCreate() {

	}

	@Override
	protected void uIViewInit() {
		// Supplies loginId for the edit request, read with an empty default.
		userLogin = PreferenceUtil.getUserLogin(this);
		RelativeLayout ib_actionBack = (RelativeLayout) findViewById(R.id.ibActionBack);
		TextView tijiao = (TextView) findViewById(R.id.tvTijiao);
		TextView tv_middle = (TextView) findViewById(R.id.tvMiddle);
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
		exx = (EditText) findViewById(R.id.xx);
		emxb = (EditText) findViewById(R.id.mxb);
		egms = (EditText) findViewById(R.id.gms);
		ejwbs = (EditText) findViewById(R.id.jwbs);
		ejzycs = (EditText) findViewById(R.id.jzycs);
		exys = (EditText) findViewById(R.id.xys);
		eyjs = (EditText) findViewById(R.id.yjs);

		wheelView = new WheelView(this);
		tv_middle.setText("编辑就诊人");
		ib_actionBack.setVisibility(View.VISIBLE);
		tijiao.setVisibility(View.VISIBLE);
		ib_actionBack.setOnClickListener(this);
		tijiao.setOnClickListener(this);
		reZheng.setOnClickListener(this);
		reXing.setOnClickListener(this);
		rpid = this.getIntent().getStringExtra("id");
	}

	@Override
	protected void uIViewDataApply() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("rpId", rpid);
		// Request code 13 routes the reply to the detail-filling branch of onDataDelivered.
		HttpUtil.request("https://www.clinic.example/home/registered_people_info.htm", params, this, 13);

	}

	@Override
	protected void onWindowHasFocus(boolean hasFocus) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.ibActionBack:
				this.finish();
				break;
			case R.id.tvTijiao:
				check();
				break;
			case R.id.reZheng:
				menuWindow = new MenuWindow(this, DOCUMENT_TYPES);
				// 显示窗口
				menuWindow.showAtLocation(BianjiGuahaoren_hb.this
						.findViewById(R.id.main), Gravity.BOTTOM
						| Gravity.CENTER_HORIZONTAL, 0, 0);
				menuWindow.setOnMenuSelectListener(new MenuWindow.OnMenuSelectListener() {

					@Override
					public void onMenuSelect(String value, int position) {
						tvDuixiang.setText(value);
						// position is 0-based while documentType counts from 1; for example,
						// picking 护照 at position 2 stores "3".
						documentType = String.valueOf(position + 1);
					}
				});
				break;
			case R.id.reXing:
				String[] genders = new String[]{"男", "女"};
				menuWindow2 = new MenuWindow(this, genders);
				// 显示窗口
				menuWindow2.showAtLocation(BianjiGuahaoren_hb.this
						.findViewById(R.id.main), Gravity.BOTTOM
						| Gravity.CENTER_HORIZONTAL, 0, 0);
				menuWindow2.setOnMenuSelectListener(new MenuWindow.OnMenuSelectListener() {

					@Override
					public void onMenuSelect(String value, int position) {
						// Only the visible text changes here; check() turns it into the gender
						// code at submit time.
						etXing.setText(value);
					}
				});

				break;
		}
	}

	/**
	 * Checks run in order: the four required fields, then the email only when it is non-empty,
	 * then the mobile number, then connectivity. The first failure shows a toast and returns
	 * without sending anything.
	 */
	private void check() {
		String userName = name.getText().toString().trim();
		String gender = etXing.getText().toString().trim();
		String documentNo = zhenghao.getText().toString().trim();
		String phoneNo = shouji.getText().toString().trim();

		if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(gender)
				|| TextUtils.isEmpty(documentNo) || TextUtils.isEmpty(phoneNo)) {
			Toast.makeText(getApplicationContext(), "*号为必填项，不能为空!",
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (!TextUtils.isEmpty(dianyou.getText().toString().trim())
				&& !isEmail(dianyou.getText().toString().trim())) {
			Toast.makeText(getApplicationContext(), "邮箱格式不正确!",
					Toast.LENGTH_SHORT).show();
			return;
		}
		// The number is already known to be non-empty, so only its format is checked here.
		if (!isMobileNO(shouji.getText().toString().trim())) {
			Toast.makeText(getApplicationContext(), "手机号码格式不正确!",
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (ConnectionUtil.isConnected(BianjiGuahaoren_hb.this)) {
			// Any text other than 女 maps to "1"; for example, "男" gives "1".
			if (etXing.getText().toString().trim().equals("女")) {
				xing = "0";
			} else {
				xing = "1";
			}
			// Optional fields go out as empty strings when blank. Request code 15 routes the reply
			// to the edit-result branch. The form field ejzycs is sent under the key jzycbs,
			// matching the key read in the detail response.
			Map<String, String> params = new HashMap<String, String>();
			params.put("loginId", userLogin.getString("loginId", ""));
			params.put("rpId", rpid);
			params.put("userName", name.getText().toString().trim());
			params.put("gender", xing);
			params.put("documentType", documentType);
			params.put("documentNo", zhenghao.getText().toString().trim());
			params.put("hospitalCare", sheka.getText().toString().trim());
			params.put("phoneNo", shouji.getText().toString().trim());
			params.put("email", dianyou.getText().toString().trim());
			params.put("homeAddress", dizhi.getText().toString().trim());
			params.put("xx", exx.getText().toString().trim());
			params.put("mxb", emxb.getText().toString().trim());
			params.put("gms", egms.getText().toString().trim());
			params.put("jwbs", ejwbs.getText().toString().trim());
			params.put("jzycbs", ejzycs.getText().toString().trim());
			params.put("xys", exys.getText().toString().trim());
			params.put("yjs", eyjs.getText().toString().trim());
			// 发送请求
			HttpUtil.request("https://www.clinic.example/home/registered_people_edit.htm", params, this, 15);
		} else {
			Toast.makeText(this, R.string.network_error, Toast.LENGTH_LONG)
					.show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void activityDestroy() {

	}

	@Override
	public void onDataDelivered(int requestCode, String data) {
		LogUtil.print(requestCode + "------->>" + data);
		switch (requestCode) {
			case 13: { /* 请求就诊人详情数据 */
				try {
					JSONObject jsonObject = new JSONObject(data);
					// get and getString throw JSONException when a key is absent. All reads happen
					// before any field is set, so one missing key leaves the whole form untouched.
					String msg = jsonObject.get("message").toString();
					String ret_code = jsonObject.get("ret_code").toString();
					String name = jsonObject.getJSONObject("data").getString(
							"userName");
					String sex = jsonObject.getJSONObject("data").getString(
							"gender");
					String zhenghao = jsonObject.getJSONObject("data")
							.getString("documentNo");
					String zhenhleixing = jsonObject.getJSONObject("data")
							.getString("documentType");
					String sheka = jsonObject.getJSONObject("data").getString(
							"hospitalCare");
					String xx = jsonObject.getJSONObject("data").getString("xx");
					String mxb = jsonObject.getJSONObject("data")
							.getString("mxb");
					String gms = jsonObject.getJSONObject("data").getString(
							"gms");
					String jwbs = jsonObject.getJSONObject("data").getString(
							"jwbs");
					String jzycbs = jsonObject.getJSONObject("data").getString(
							"jzycbs");
					String xys = jsonObject.getJSONObject("data").getString(
							"xys");
					String yjs = jsonObject.getJSONObject("data")
							.getString("yjs");
					String phoneNo = jsonObject.getJSONObject("data").getString(
							"phoneNo");
					String email = jsonObject.getJSONObject("data").getString(
							"email");
					String dizhi = jsonObject.getJSONObject("data").getString(
							"homeAddress");
					// Gender is applied before ret_code is checked: "0" shows 女 and any other
					// value shows 男.
					if (sex.equals("0")) {
						etXing.setText("女");
					} else {
						etXing.setText("男");
					}
					// The remaining fields are filled only when ret_code is "0".
					if (ret_code.equals("0")) {
						// The this. prefix is needed because local variables with the same names
						// shadow the fields.
						this.name.setText(name);
						this.zhenghao.setText(zhenghao);
						documentType = zhenhleixing;
						// The server code is 1-based; for example, "2" reads DOCUMENT_TYPES[1],
						// which is 军人证.
						tvDuixiang.setText(DOCUMENT_TYPES[Integer.parseInt(zhenhleixing) - 1]);
						this.sheka.setText(sheka);
						this.exx.setText(xx);
						this.emxb.setText(mxb);
						this.egms.setText(gms);
						this.ejwbs.setText(jwbs);
						this.ejzycs.setText(jzycbs);
						this.exys.setText(xys);
						this.eyjs.setText(yjs);
						this.shouji.setText(phoneNo);
						this.dianyou.setText(email);
						this.dizhi.setText(dizhi);
					}
				} catch (JSONException e) {
					if (AppConfig.DEBUG) {
						e.printStackTrace();
					}
				}
				break;
			}
			case 15: { /* 编辑挂号人数据 */
				try {
					JSONObject jsonObject = new JSONObject(data);
					String msg = jsonObject.get("message").toString();
					String ret_code = jsonObject.get("ret_code").toString();

					// On success the screen closes. Otherwise the server message is shown and the
					// form stays open for another try.
					if (ret_code.equals("0")) {
						Toast.makeText(this, "编辑成功！", Toast.LENGTH_LONG).show();
						this.finish();
					} else {
						Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					if (AppConfig.DEBUG) {
						e.printStackTrace();
					}
					// A reply that cannot be parsed gets a generic failure toast.
					Toast.makeText(this, "编辑失败！", Toast.LENGTH_LONG).show();
				}
				break;
			}
			default:
				break;
		}
	}

	@Override
	public void onErrorHappened(int requestCode, String errorCode,
	                            String errorMessage) {
		// Errors are only logged; the user gets no message and the form is left as it is.
		LogUtil.print(requestCode + "------->>" + errorMessage);
	}

	// 验证手机号码格式的方法
	public boolean isMobileNO(String mobiles) {
		// Accepts exactly 11 digits starting with 13x, 15x except 154, 17x, 18x or 19x. For
		// example, 13912345678 passes and 15412345678 fails, because [^4,\D] excludes 4 and
		// non-digits.
		Pattern p = Pattern
				.compile("^((13[0-9])|(15[^4,\\D])|(17[0-9])|(18[0-9])|(19[0-9]))\\d{8}$");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}

	// 验证邮箱格式的方法
	public boolean isEmail(String strEmail) {
		Pattern p = Pattern
				.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");
		Matcher m = p.matcher(strEmail);
		return m.matches();
	}

	// 验证数字
	public boolean isNumeric(String str) {
		// The * quantifier also matches the empty string, so "" returns true.
		Pattern pattern = Pattern.compile("[0-9]*");
		Matcher isNum = pattern.matcher(str);
		return isNum.matches();
	}

}

/*
 * Drives the personal page: it shows the stored loginId and cached avatar, refreshes profile data
 * from the server on every resume, and routes taps on its rows to other screens. onResume sends
 * request code 11. onDataDelivered parses the reply, saves the returned photo URL into the same
 * preferences that initFragmentView reads the avatar from, and shows the phone number. The logout
 * row opens a confirmation dialog whose confirm action wipes the preferences and restarts at the
 * splash screen. userLogin is set in initFragmentView and read in onResume, so the view setup must
 * come first.
 */
package com.daldelia.yiliaoapp.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.inter.ResponseStringDataListener;
import com.prinoria.sdk.common.util.ConnectionUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.daldelia.yiliaoapp.R;
import com.daldelia.yiliaoapp.config.AppConfig;
import com.daldelia.yiliaoapp.activity.ChangActivity_hb;
import com.daldelia.yiliaoapp.activity.WanshanActivity_hb;
import com.daldelia.yiliaoapp.activity.JiaoYiRecordActivity;
import com.daldelia.yiliaoapp.activity.SplashActivity;
import com.daldelia.yiliaoapp.activity.XiugaiActivity_hb;
import com.daldelia.yiliaoapp.application.GlobalApplication;
import com.daldelia.yiliaoapp.net.HttpUtil;
import com.daldelia.yiliaoapp.util.LogUtil;
import com.daldelia.yiliaoapp.util.PreferenceUtil;
import com.daldelia.yiliaoapp.framework.BaseFragment;
import com.daldelia.yiliaoapp.activity.YijianActivity_hb;
import com.daldelia.yiliaoapp.views.ConfirmDialog2;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class WodeFragment_hb extends BaseFragment implements View.OnClickListener,
		ResponseStringDataListener {
	private SharedPreferences userLogin;
	TextView dianhua, name;
	ImageView touxiang;
	/**
	 * This is the shared ImageLoader singleton. The options built in initFragmentView are reused
	 * for the avatar after each refresh.
	 */
	ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options;
	View view;
	/**
	 * Kept in a field so the dialog's own click listener can dismiss it.
	 */
	ConfirmDialog2 dialog;
	boolean flag;

	@Override
	protected View getFragmentContentView() {
		view = View.inflate(GlobalApplication.instance, R.layout.wode_hb, null);
		return view;
	}

	@Override
	protected void initFragmentView(View view) {
		userLogin = PreferenceUtil.getPreferences(getActivity());
		TextView textview = (TextView) view.findViewById(R.id.tvMiddle);
		LinearLayout gerenlayout = (LinearLayout) view
				.findViewById(R.id.llGeren);
		RelativeLayout changlayout = (RelativeLayout) view
				.findViewById(R.id.reChang);
		RelativeLayout xiulayout = (RelativeLayout) view
				.findViewById(R.id.reXiu);
		RelativeLayout fanlayout = (RelativeLayout) view
				.findViewById(R.id.reFan);
		RelativeLayout tuilayout = (RelativeLayout) view
				.findViewById(R.id.reTui);
		RelativeLayout jiaoyirecord = (RelativeLayout) view
				.findViewById(R.id.jiaoyirecord);
		name = (TextView) view.findViewById(R.id.name);
		dianhua = (TextView) view.findViewById(R.id.dianhua);
		touxiang = (ImageView) view.findViewById(R.id.tou);
		// The name row shows loginId, or an empty string when none is stored; later responses
		// update only the phone and avatar.
		name.setText(userLogin.getString("loginId", ""));
		textview.setText("我的");
		gerenlayout.setOnClickListener(this);
		changlayout.setOnClickListener(this);
		xiulayout.setOnClickListener(this);
		fanlayout.setOnClickListener(this);
		tuilayout.setOnClickListener(this);
		jiaoyirecord.setOnClickListener(this);
		// Uses the same drawable while loading, for an empty URI and on failure. It caches in
		// memory and on disk and rounds the corners with radius 20.
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.youxiang)
				.showImageForEmptyUri(R.drawable.youxiang)
				.showImageOnFail(R.drawable.youxiang).cacheInMemory(true)
				.cacheOnDisc(true)
				.displayer(new RoundedBitmapDisplayer(20)).build();
		Log.e("---photourl-->", userLogin.getString("photo", ""));
		// First shows the avatar URL saved by an earlier response, before the refresh in onResume
		// replaces it.
		imageLoader.displayImage(userLogin.getString("photo", ""), touxiang,
				options);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so returning from one of the screens opened below fetches the
		// profile again.
		boolean result = ConnectionUtil.isConnected(getActivity());
		if (result) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("loginId", userLogin.getString("loginId", ""));
			// Request code 11 is the only code onDataDelivered handles.
			HttpUtil.request("https://www.medical-app.example/home/citizen_info.htm", map, this,
					11);
		} else {
			Toast.makeText(getActivity(), R.string.network_error, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void initFragmentData() {

	}

	@Override
	protected void fragmentCreate() {

	}

	@Override
	protected void fragmentDestroy() {

	}

	@Override
	public void onClick(View v) {
		// Each row id opens one screen; the logout row asks for confirmation instead.
		switch (v.getId()) {
		case R.id.llGeren:
			Intent geren = new Intent(getActivity(), WanshanActivity_hb.class);
			startActivity(geren);
			break;
		case R.id.reChang:
			Intent intentchang = new Intent(getActivity(),
					ChangActivity_hb.class);
			startActivity(intentchang);
			break;
		case R.id.jiaoyirecord:
			Intent jiaoyi = new Intent(this.getActivity(),
					JiaoYiRecordActivity.class);
			startActivity(jiaoyi);
			break;
		case R.id.reXiu:
			Intent intentxiu = new Intent(getActivity(),
					XiugaiActivity_hb.class);
			startActivity(intentxiu);
			break;
		case R.id.reFan:
			Intent intentfan = new Intent(getActivity(), YijianActivity_hb.class);
			startActivity(intentfan);
			break;
		case R.id.reTui:
			// The listener tells cancel from confirm by the id of the clicked view.
			dialog = new ConfirmDialog2(getActivity(), R.style.MyDialogStyle,
					new ConfirmDialog2.DialogClickListener() {
						@Override
						public void onClick(View v) {
							switch (v.getId()) {
							case R.id.tvActionCancel:
								dialog.dismiss();
								break;
							case R.id.tvActionConfirm:
								// 清空登陆信息
								SharedPreferences.Editor editor = PreferenceUtil
										.getPreferences(getActivity()).edit();
								// clear removes every key in these preferences, not only the login
								// ones. commit writes synchronously, so the data is gone before
								// the broadcast is sent and the splash screen starts.
								editor.clear();
								editor.commit();
								dialog.dismiss();
								getActivity().finish();
								// A local broadcast reaches only receivers registered through
								// LocalBroadcastManager inside this app, here under the action
								// USER_LOGOUT.
								LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(
										new Intent("USER_LOGOUT"));
								Intent intent = new Intent(getActivity(),
										SplashActivity.class);
								startActivity(intent);
								break;
							}

						}
					});
			dialog.show();
			break;
		}
	}

	@Override
	public void onErrorHappened(int requestCode, String errorCode, String errorMessage) {

	}

	@Override
	public void onDataDelivered(int requestCode, String jsonString) {
		LogUtil.log("TAG");
		switch (requestCode) {

		case 11:
			JSONObject json;
			String msg;
			String ret_code;
			String str_name;
			String str_mobile;
			try {
				json = new JSONObject(jsonString);
				// If any of message, ret_code, data, userName, phoneNo or photo is missing, a
				// JSONException is thrown and the rest is skipped, including saving the photo.
				msg = json.get("message").toString();
				ret_code = json.get("ret_code").toString();
				str_name = json.getJSONObject("data").getString("userName")
						.toString();
				str_mobile = json.getJSONObject("data").getString("phoneNo")
						.toString();
				String photo = json.getJSONObject("data").getString("photo")
						.trim();
				// The photo URL is saved and shown before ret_code is checked, so the avatar
				// updates even when the server reports a non-zero code.
				SharedPreferences.Editor editor = userLogin.edit();
				editor.putString("photo", photo);
				editor.commit();
				imageLoader.displayImage(photo, touxiang, options);
				// ret_code "0" counts as success; otherwise the server's message is shown as a
				// toast.
				if (ret_code.equals("0")) {
					// getString returns a JSON null as the text "null". The phone therefore shows
					// only when both name and phone hold real values; for example, a null phoneNo
					// clears the field.
					if (!str_name.equals("null") && !str_mobile.equals("null")) {
						dianhua.setText(str_mobile);
					} else {
						dianhua.setText("");
					}
				} else {
					Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
				}

			} catch (JSONException e) {
				// Parse failures are silent unless AppConfig.debug is set.
				if (AppConfig.debug) {
					e.printStackTrace();
				}
			}
			break;
		}
	}

}

/*
 * Full-screen launch screen that registers a push tag, then routes the user once after a short
 * delay and finishes. jumpNextPage sends the user to the guide when the guide flag is unset, to
 * the main screen for a logged-in account of type "2", and to SplashActivity otherwise, then
 * stores the current version code. Push registration results arrive in gotResult, which schedules
 * a retry on status 6002 while connected.
 */
package com.daldelia.yiliaoapp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.prinoria.sdk.common.util.ConnectionUtil;
import com.umeng.analytics.MobclickAgent;
import com.daldelia.yiliaoapp.R;
import com.daldelia.yiliaoapp.config.AppConfig;
import com.daldelia.yiliaoapp.util.LogUtil;
import com.daldelia.yiliaoapp.util.PreferenceHelper;
import com.daldelia.yiliaoapp.util.PreferenceUtil;
import com.daldelia.yiliaoapp.im.activity.MainActivity;

import java.util.HashSet;
import java.util.Set;

public class WelcomeActivity extends Activity implements TagAliasCallback {
	/**
	 * Read only inside jumpNextPage.
	 */
	SharedPreferences userLogin;
	/**
	 * mHandler carries push-retry posts and jumpHandler only the delayed jump, so onStop can clear
	 * the jump without dropping a pending retry.
	 */
	private Handler mHandler = new Handler();
	private Handler jumpHandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		}

		setContentView(R.layout.activity_welcome);
		init();
		setPushAliasAndTag();
	}

	private void setPushAliasAndTag(){
		// The alias is passed as null and the tag set holds only "online"; the outcome comes back
		// through gotResult on this activity.
		String alias = null;
		Set<String> tags = new HashSet<String>();
		tags.add("online");
		JPushInterface.setAliasAndTags(getApplicationContext(), alias, tags, WelcomeActivity.this);

	}

	protected void init() {

	}

	@Override
	protected void onStart() {
		super.onStart();
		// jumpNextPage runs 1000 ms after every onStart; onStop cancels a jump still pending.
		jumpHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				jumpNextPage();
			}
		}, 1000);
	}

	@Override
	protected void onStop() {
		super.onStop();
		jumpHandler.removeCallbacksAndMessages(null);
	}

	private void jumpNextPage() {
		// The flag defaults to false, so without a stored value the user goes to GuideActivity.
		boolean is_guide_showed = PreferenceHelper.getBoolean(this, "is_user_guide_showed",
					false);
		int version = getVersionCode(this);

		if (!is_guide_showed) {
			startActivity(new Intent(this, GuideActivity.class));
		} else {
			userLogin = PreferenceUtil.getLoginPreferences(WelcomeActivity.this);
			// account type "2" goes straight to the main screen
			if (userLogin.getBoolean("login", false) && userLogin.getString("type","1").equals("2")) {
				startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
			}else{
				// Reached when the user is logged out or the type is anything but "2"; a missing
				// type reads as "1" and lands here.
				startActivity(new Intent(WelcomeActivity.this, SplashActivity.class));
			}
		}
		// Stored on every route, including the guide route.
		PreferenceHelper.putInt(this, "welcome_version", version);

		// finish removes this screen, so pressing back on the next screen does not return here.
		finish();
	}


	public static String getVersionName(Context context) {
		return getPackageInfo(context).versionName;
	}

	public static int getVersionCode(Context context) {
		return getPackageInfo(context).versionCode;
	}

	/**
	 * Returns null when the lookup throws; the exception is printed only when AppConfig.DEBUG is
	 * set.
	 */
	private static PackageInfo getPackageInfo(Context context) {
		PackageInfo pi = null;

		try {
			PackageManager pm = context.getPackageManager();
			pi = pm.getPackageInfo(context.getPackageName(),
						PackageManager.GET_CONFIGURATIONS);

			return pi;
		} catch (Exception e) {
			if (AppConfig.DEBUG) {
				e.printStackTrace();
			}

		}

		return pi;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Analytics session tracking is paired across onResume and onPause.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void gotResult(int statusCode, String alias, Set<String> tags) {
		LogUtil.print(""+statusCode);
		// 0 logs success; 6002 reruns the whole registration after 1000*60 = 60000 ms, but only
		// when connected; any other status is logged with no retry.
		switch (statusCode){
			case 0:
				LogUtil.debug("Set tag and alias success");
				break;
			case 6002:
				if (ConnectionUtil.isConnected(getApplicationContext())){
					// Posted on mHandler, so onStop's removal, which targets jumpHandler only,
					// does not cancel it.
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							setPushAliasAndTag();
						}
					},1000*60);
				}
				break;
			default:
				LogUtil.print("Failed with errorCode = " + statusCode);
		}
	}
}

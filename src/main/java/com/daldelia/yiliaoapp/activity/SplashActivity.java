/*
 * Hosts three bottom-bar tabs as fragments in flContainer. It switches among them by hiding every
 * tab fragment that exists, then adding or showing the chosen one, all in one transaction.
 * onCreate takes back fragments the system restored under the tags "zhuye", "jiuzhenren" and
 * "wode", so switchTab creates a fragment only while its field is still null. uIViewInit binds the
 * bar views and opens the rlHome tab. onClick routes taps and sends the user to
 * UserLoginActivity_hb instead of the rl_jz or rl_wo tab while the stored "login" flag is false. A
 * second back press within two seconds ends the process.
 */
package com.daldelia.yiliaoapp.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daldelia.yiliaoapp.R;
import com.daldelia.yiliaoapp.application.GlobalApplication;
import com.daldelia.yiliaoapp.fragment.JiuzhenrenFragment_hb;
import com.daldelia.yiliaoapp.fragment.WodeFragment_hb;
import com.daldelia.yiliaoapp.fragment.ZhuYeFragment;
import com.daldelia.yiliaoapp.framework.BaseActivity;
import com.daldelia.yiliaoapp.util.PreferenceUtil;

public class SplashActivity extends BaseActivity implements View.OnClickListener {
	//导航栏
	private FragmentManager fragmentManager;
	private FragmentTransaction fragmentTransaction;
	/**
	 * Id of the bar item whose fragment is showing. onClick compares taps against it to skip the
	 * current tab. It stays 0 until uIViewInit calls switchTab(R.id.rlHome).
	 */
	private int curTabId;
	ZhuYeFragment zhuyefragment;
	WodeFragment_hb wodeFragment_hb;
	JiuzhenrenFragment_hb jiuzhenrenFragment_hb;
	
	//返回 退出
	private long exitTime = 0;
	
	private int SPLASHACTIVITY = 1;
	private RelativeLayout rlHome;
	private RelativeLayout rl_jz;
	private RelativeLayout rl_wo;
	ImageView ivHome;
	TextView tvHome;
	ImageView jiuzheng;
	TextView jiuzheng_tx;
	ImageView w_img;
	TextView w_tx;
	private FragmentManager supportFragmentManager;
	private SharedPreferences userLogin;
	boolean isLogin;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		supportFragmentManager = getSupportFragmentManager();
		// 旋转或进程恢复后，取回系统已恢复的Fragment，不再重复添加
		zhuyefragment = (ZhuYeFragment) supportFragmentManager.findFragmentByTag("zhuye");
		jiuzhenrenFragment_hb = (JiuzhenrenFragment_hb) supportFragmentManager.findFragmentByTag("jiuzhenren");
		wodeFragment_hb = (WodeFragment_hb) supportFragmentManager.findFragmentByTag("wode");
		// The layout must be set before uIViewInit runs, because its findViewById calls return
		// null without it.
		setContentView(R.layout.shouye);
		
	}

	@Override
	protected void uIViewInit() {
	
		// 获取存储在本地的登录状态
			userLogin = PreferenceUtil.getPreferences(this);
			// isLogin is read only once, here. onClick reads the preference again on each tap, so
			// a login finished in UserLoginActivity_hb counts on the next tap.
			isLogin = userLogin.getBoolean("login", false);
		
				
				rlHome = (RelativeLayout) findViewById(R.id.rlHome);
				ivHome = (ImageView) findViewById(R.id.ivHome);
				tvHome = (TextView) findViewById(R.id.tvHome);
				rl_jz = (RelativeLayout) findViewById(R.id.rl_jz);
				jiuzheng = (ImageView) findViewById(R.id.jiuzheng);
				jiuzheng_tx = (TextView) findViewById(R.id.jiuzheng_tx);
				rl_wo = (RelativeLayout) findViewById(R.id.rl_wo);
				w_img = (ImageView) findViewById(R.id.w_img);
				w_tx = (TextView) findViewById(R.id.w_tx);
				
				// All three bar containers route to onClick.
				rlHome.setOnClickListener(this);
				rl_jz.setOnClickListener(this);
				rl_wo.setOnClickListener(this);
				
				//点击效果的实现
				ivHome.setEnabled(false);
				jiuzheng.setEnabled(true);
				w_img.setEnabled(true);
				tvHome.setEnabled(false);
				jiuzheng_tx.setEnabled(true);
				w_tx.setEnabled(true);
				
				//默认的fragment
				switchTab(R.id.rlHome);
				
				
		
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
   
		//对返回键的监听
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Example: a press at 10000 ms with exitTime 0 shows the toast and sets exitTime to
			// 10000. A press at 11500 ms is 1500 ms later, not over 2000, so System.exit(0) runs.
			// Returning true consumes the key, so the default back handling never runs.
			if (keyCode == KeyEvent.KEYCODE_BACK) {

					if ((System.currentTimeMillis() - exitTime) > 2000) {

						Toast.makeText(GlobalApplication.instance, "再按一次退出应用", Toast.LENGTH_SHORT).show();
						exitTime = System.currentTimeMillis();
					} else {

						System.exit(0);
					}
					return true;

			}
			return super.onKeyDown(keyCode, event);
		}
		//导航栏切换
		public void switchTab(int resId)
		{
			// 创建FragmentTransaction实例
			FragmentTransaction transaction = supportFragmentManager.beginTransaction();
			//隐藏所有的Fragment
			hideFragments(transaction);
		
			
			// Hiding everything first leaves only the chosen fragment visible after commit. Each
			// case then adds its fragment or shows the existing one, so each fragment is created
			// at most once per activity instance. An id outside the three cases leaves every
			// fragment hidden.
			switch (resId)
			{
		    case R.id.rlHome:
		    	// 如果zhuyeFragment为空，则创建一个并添加到界面上
				if (zhuyefragment == null) {
					zhuyefragment = new ZhuYeFragment();
					// This tag must match the findFragmentByTag lookup in onCreate. Otherwise a
					// restored fragment is missed and a second copy is added over it.
					transaction.add(R.id.flContainer, zhuyefragment, "zhuye");
				} else {
					// 如果zhuyeFragment不为空，则直接将它显示出来
					transaction.show(zhuyefragment);
				}
				curTabId = R.id.rlHome;
				//点击效果的实现
				ivHome.setEnabled(false);
				jiuzheng.setEnabled(true);
				w_img.setEnabled(true);
				tvHome.setEnabled(false);
				jiuzheng_tx.setEnabled(true);
				w_tx.setEnabled(true);
				break;
				
				//点击就诊人
		    case R.id.rl_jz:
		    	
				if (jiuzhenrenFragment_hb == null) {
					jiuzhenrenFragment_hb = new JiuzhenrenFragment_hb();
					transaction.add(R.id.flContainer, jiuzhenrenFragment_hb, "jiuzhenren");
				} else {
					// 如果jiuzhenrenFragment_hb不为空，则直接将它显示出来
					transaction.show(jiuzhenrenFragment_hb);
				}
				curTabId = R.id.rl_jz;
				//点击效果的实现
				ivHome.setEnabled(true);
				jiuzheng.setEnabled(false);
				w_img.setEnabled(true);
				tvHome.setEnabled(true);
				jiuzheng_tx.setEnabled(false);
				w_tx.setEnabled(true);
				
				break;
				
				//点击我
		    case R.id.rl_wo:
				
				if (wodeFragment_hb == null) {
					wodeFragment_hb = new WodeFragment_hb();
					transaction.add(R.id.flContainer, wodeFragment_hb, "wode");
				} else {
					// 如果wodeFragment_hb不为空，则直接将它显示出来
					transaction.show(wodeFragment_hb);
				}
				curTabId = R.id.rl_wo;
				//点击效果的实现
				ivHome.setEnabled(true);
				jiuzheng.setEnabled(true);
				w_img.setEnabled(false);
				tvHome.setEnabled(true);
				jiuzheng_tx.setEnabled(true);
				w_tx.setEnabled(false);
				
				
				break;
				
				
			}
			// The hide steps and the add or show step are committed together as one transaction.
			transaction.commit();  //提交事务
		}
		//隐藏所有的Fragment
		public void hideFragments(FragmentTransaction transaction) {
			
			// The null checks skip tabs that were never opened.
			if (zhuyefragment != null) {
				transaction.hide(zhuyefragment);
			}
			
			if (wodeFragment_hb != null) {
				transaction.hide(wodeFragment_hb);
			} 
			if (jiuzhenrenFragment_hb != null) {
				transaction.hide(jiuzhenrenFragment_hb);
			}
			
		}

		@Override
		public void onClick(View v) {
			// 开启一个Fragment事务
			fragmentTransaction = supportFragmentManager.beginTransaction();
			switch (v.getId()) {

			//点击首页
			case R.id.rlHome:
				
				// Tapping the tab that is already showing does nothing.
				if(curTabId == R.id.rlHome) {
					break;
				}
					switchTab(R.id.rlHome);
				
				break;

				
				//点击就诊人界面，判断本地是否登录
			case R.id.rl_jz:
				// When the flag is false, the tab does not switch and curTabId stays unchanged;
				// the login screen opens instead.
				if (!userLogin.getBoolean("login", false)) {

					startActivity(new Intent(this,UserLoginActivity_hb.class));
				} else {
					if(curTabId == R.id.rl_jz) {
						break;
					}
					switchTab(R.id.rl_jz);
				}
			
				
				break;
			//点击我  ：判断本地是否登录
			case R.id.rl_wo:
				if (!userLogin.getBoolean("login", false)) {

					startActivity(new Intent(this,UserLoginActivity_hb.class));
				} else {
					
					if(curTabId == R.id.rl_wo) {
						break;
					}
					switchTab(R.id.rl_wo);
				}
				
				break;
		
			}
			
		}

		

	}

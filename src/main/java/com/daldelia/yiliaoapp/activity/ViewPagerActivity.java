/*
 * Shows a hospital's floor-plan photos in a swipeable pager, and swiping can be locked from the
 * options menu. onCreate reads the hospital id from the launching intent and the stored login id,
 * then requests the plan list. onDataDelivered collects each entry's photo URL and hands the list
 * to a single PhotoPagerAdapter that is reused on later deliveries. The loading view and the pager
 * swap visibility while a request is out. The lock state is saved in onSaveInstanceState and
 * reapplied when the activity is recreated.
 */
package com.daldelia.yiliaoapp.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.inter.ResponseStringDataListener;
import com.prinoria.sdk.common.util.ConnectionUtil;
import com.daldelia.yiliaoapp.R;
import com.daldelia.yiliaoapp.adapter.PhotoPagerAdapter;
import com.daldelia.yiliaoapp.net.HttpUtil;
import com.daldelia.yiliaoapp.util.JsonUtil;
import com.daldelia.yiliaoapp.util.PreferenceUtil;
import com.daldelia.yiliaoapp.entity.HospitalMap;
import com.daldelia.yiliaoapp.entity.Map;
import com.daldelia.yiliaoapp.framework.BaseActivity;
import com.daldelia.yiliaoapp.views.viewpager.HackyViewPager;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ViewPagerActivity extends BaseActivity implements OnClickListener, ResponseStringDataListener{

    private HackyViewPager mViewPager;

    private MenuItem menuLockItem;

    /**
     * Bundle key for the pager's lock flag, written in onSaveInstanceState and read back in
     * onCreate.
     */
    private static final String ISLOCKED_ARG = "isLocked";

    private PhotoPagerAdapter photoPagerAdapter;

    private Intent intent;

    private List<String> pics;
    
    private View loadingView;
    
    /**
     * Private codes for setLoadingViewStatus only, unrelated to request codes; any other value
     * leaves the loading view as it is.
     */
    private static final int SUCCESS = 0;
	private static final int LOADING = 1;

    private SharedPreferences userlogin;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_pager);
        
        loadingView = findViewById(R.id.loading);
        
        mViewPager = (HackyViewPager) findViewById(R.id.view_pager);
        // A new pager starts unlocked, so one toggle restores a saved locked state; a null bundle
        // or a missing key leaves it unlocked.
        if (savedInstanceState != null && savedInstanceState.getBoolean(ISLOCKED_ARG, false)) {
            mViewPager.toggleLock();
        }
        ((TextView)findViewById(R.id.tvMiddle)).setText("医院平面图");
        intent = getIntent();
        
        String hospital_id = intent.getStringExtra("hospital_id");
        
        userlogin = PreferenceUtil.getLoginPreferences(this);
        // With no stored login id this yields an empty string, and the request below still goes
        // out with that empty loginId.
        String  loginId =userlogin.getString("loginId", "");
        
        if (loginId!=null) {
        	requestDataFromNet(hospital_id,loginId);
		}
        
    }

    @Override
    protected void uIViewInit() throws ParseException {
    	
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

	/**
	 * Sends the request only when connected, with the pager hidden behind the loading view until
	 * this activity's onDataDelivered or onErrorHappened runs; the request code is 0x14. Offline,
	 * only a toast is shown and the views keep their state.
	 */
	public void requestDataFromNet(String hospital_id, String loginId) {
		if (ConnectionUtil.isConnected(this)) {
			setLoadingViewStatus(LOADING);
			mViewPager.setVisibility(View.GONE);
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("hospitalId", hospital_id);
			params.put("loginId", loginId);
			String url = "https://www.medical-app.example/home/hospital_plan.htm";
			HttpUtil.request(url, params,  this, 0x14);
		}else{
			Toast.makeText(this, R.string.network_error, Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void onDataDelivered(int requestCode, String response) {
		// Every delivered response is treated as the plan list; requestCode is only logged, never
		// checked.
		setLoadingViewStatus(SUCCESS);
		mViewPager.setVisibility(View.VISIBLE);
		
		Map hospitalMaps = JsonUtil.fromJson(response, Map.class);
		
		Log.e("TAG", requestCode + "-----------" + hospitalMaps.toString());
		// A fresh list on each delivery, so a second response replaces the photos rather than
		// appending; page order follows the order of entries in data.
		pics = new ArrayList<String >();
		for (HospitalMap hospitalMap : hospitalMaps.data) {
			String url = hospitalMap.getPhoto();
			pics.add(url);
		}
		Log.e("pis:", "" + pics.toString());
		
		// initView only wires the back button; initData then binds the URLs to the pager.
		initView();
        initData(pics);
		
	}

	@Override
	public void onErrorHappened(int requestCode, String errorCode, String message) {
		// Only the spinner is hidden here; the pager keeps the GONE state set when the request
		// started.
		setLoadingViewStatus(SUCCESS);
		
        Toast.makeText(this, R.string.network_error3, Toast.LENGTH_SHORT).show();
	}
	
    public void initView() {
    	RelativeLayout ibActionBack =(RelativeLayout) findViewById(R.id.ibActionBack);
    	ibActionBack.setVisibility(View.VISIBLE);
    	ibActionBack.setOnClickListener(this);
        
    }

    /**
     * The adapter is created and attached on the first call only; later calls swap its URL list,
     * and notifyDataSetChanged makes the pager redraw its pages.
     */
    public void initData(List<String >pics) {
    	if (null == photoPagerAdapter ) {
			photoPagerAdapter = new PhotoPagerAdapter();
			mViewPager.setAdapter(photoPagerAdapter);
		}
    	photoPagerAdapter.setUrls(pics);
		photoPagerAdapter.notifyDataSetChanged();
    	
    }

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibActionBack:
			finish();
			break;

		default:
			break;
		}
	}
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.viewpager_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // Runs each time the menu is prepared, so the title is refreshed and the listener is
        // re-attached to the current item.
        menuLockItem = menu.findItem(R.id.menu_lock);

        toggleLockBtnTitle();

        menuLockItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Toggle first, then relabel, so the title matches the new lock state.
                toggleViewPagerScrolling();
                toggleLockBtnTitle();
                return true;
            }
        });


        return super.onPrepareOptionsMenu(menu);
    }


    private void toggleViewPagerScrolling() {
        if (isViewPagerActive()) {
            mViewPager.toggleLock();
           
        }
    }

    private void toggleLockBtnTitle() {
        if (menuLockItem != null) {
            // Shows the unlock label while the pager is locked and the lock label otherwise,
            // including when there is no pager.
            menuLockItem.setTitle(isViewPagerActive() && mViewPager.isLocked() ? "解锁" : "锁定");
        }
    }

    /**
     * Only a null check; mViewPager is assigned in onCreate, and until then every lock action is
     * skipped.
     */
    private boolean isViewPagerActive() {
        return mViewPager != null;
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        if (isViewPagerActive()) {
            outState.putBoolean(ISLOCKED_ARG, mViewPager.isLocked());
        }
        super.onSaveInstanceState(outState);
    }
    
	private void setLoadingViewStatus(int status) {
			switch (status) {
			case SUCCESS:
				loadingView.setVisibility(View.GONE);
				break;
			case LOADING:
				loadingView.setVisibility(View.VISIBLE);
				break;
			}
	}
}

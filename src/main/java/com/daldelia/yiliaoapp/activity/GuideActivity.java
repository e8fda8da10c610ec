/*
 * Shows a swipeable guide of full-screen pictures and keeps the start button hidden except on the
 * last page. Tapping the button stores the "is_user_guide_showed" flag, opens SplashActivity and
 * finishes this screen.
 */
package com.daldelia.yiliaoapp.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.daldelia.yiliaoapp.R;
import com.daldelia.yiliaoapp.adapter.PagerImageAdapter;
import com.daldelia.yiliaoapp.framework.BaseActivity;
import com.daldelia.yiliaoapp.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页: shown until the guide has been seen once; the last page's button records that and opens
 * SplashActivity.
 */
public class GuideActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * The pages in order. The last index decides where the start button appears, so adding a
	 * picture moves the button to the new last page.
	 */
	private static final int[] PICS = { R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3 };
	private ViewPager viewPager;
	private Button btnStart;

	@Override
	protected void activityCreate() {
		setContentView(R.layout.activity_guide);
	}

	@Override
	protected void uIViewInit() {
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		btnStart = (Button) findViewById(R.id.btnStart);
		btnStart.setOnClickListener(this);
	}

	@Override
	protected void uIViewDataApply() {
		List<ImageView> images = new ArrayList<ImageView>();
		for (int pic : PICS) {
			ImageView image = new ImageView(this);
			// FIT_XY stretches each picture to fill its page, ignoring its aspect ratio.
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			image.setImageResource(pic);
			images.add(image);
		}
		viewPager.setAdapter(new PagerImageAdapter(images, this));
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			// ViewPager does not call onPageSelected for the first page when the adapter is set,
			// so the button keeps the visibility from the layout until the first swipe.
			@Override
			public void onPageSelected(int position) {
				// 只在最后一页显示"立即体验"
				btnStart.setVisibility(position == PICS.length - 1 ? View.VISIBLE : View.GONE);
			}
		});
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
		case R.id.btnStart:
			// The flag is written before the next screen starts.
			PreferenceHelper.putBoolean(this, "is_user_guide_showed", true);
			startActivity(new Intent(this, SplashActivity.class));
			// Finishing keeps the guide off the back stack, so Back from SplashActivity does not
			// return here.
			finish();
			break;
		}
	}
}

/*
 * Builds a white horizontal row of four equal-width text items, one per title, each of which
 * starts its own activity when tapped.
 */
package com.daldelia.yiliaoapp.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldelia.yiliaoapp.activity.HospitalListActivity;
import com.daldelia.yiliaoapp.activity.JiJiuActivity;
import com.daldelia.yiliaoapp.activity.NewNongheActivity;
import com.daldelia.yiliaoapp.activity.YiBaoActivity;

/**
 * The home page's row of four shortcuts: hospital list, emergency numbers, rural insurance and
 * medical insurance.
 */
public class HeaderLinearView extends LinearLayout {

	/**
	 * TITLES and SCREENS are paired by index, so both arrays must keep the same length and order.
	 */
	private static final String[] TITLES = {"医院列表", "急救电话", "新农合", "医保"};
	private static final Class<?>[] SCREENS = {HospitalListActivity.class, JiJiuActivity.class,
			NewNongheActivity.class, YiBaoActivity.class};

	public HeaderLinearView(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		setBackgroundColor(Color.WHITE);
		// 16 dp converted to pixels; at density 2.0 this gives 32 px above and below each title.
		int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
		for (int i = 0; i < TITLES.length; i++) {
			// The class is copied into a final local so the click listener created in this pass of
			// the loop keeps its own screen.
			final Class<?> screen = SCREENS[i];
			TextView item = new TextView(context);
			item.setText(TITLES[i]);
			item.setTextColor(Color.DKGRAY);
			item.setGravity(Gravity.CENTER);
			item.setPadding(0, padding, 0, padding);
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getContext(), screen);
					// Starting an activity from a context that is not an Activity requires
					// FLAG_ACTIVITY_NEW_TASK.
					if (!(getContext() instanceof Activity)) {
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					}
					getContext().startActivity(intent);
				}
			});
			// Zero width with weight 1 splits the row's width equally among the four items.
			addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
	}
}

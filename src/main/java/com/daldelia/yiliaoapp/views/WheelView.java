package com.daldelia.yiliaoapp.views;

import android.content.Context;
import android.view.View;

/**
 * An empty view; the registration screens create one and use it no further.
 */
public class WheelView extends View {

	public WheelView(Context context) {
		super(context);
	}
}

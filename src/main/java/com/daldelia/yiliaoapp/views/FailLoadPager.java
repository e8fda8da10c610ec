/*
 * Inflates its two-button layout into itself and forwards each click to one listener: the success
 * button calls onSuccess, and any other click calls onFailure. Clicks made before a listener is
 * set are dropped.
 */
package com.daldelia.yiliaoapp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.daldelia.yiliaoapp.R;

/**
 * A small panel with two buttons, "成功" and "失败", that report to the listener.
 */
public class FailLoadPager extends LinearLayout implements View.OnClickListener {

	private Listener listener;

	public FailLoadPager(Context context) {
		this(context, null);
	}

	public FailLoadPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// Inflating with this view as the root attaches the layout's views as children, so the
		// findViewById calls below find the buttons.
		inflate(context, R.layout.view_fail_load_pager, this);
		findViewById(R.id.fail_load_success).setOnClickListener(this);
		findViewById(R.id.fail_load_failure).setOnClickListener(this);
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		if (listener == null) {
			return;
		}
		if (v.getId() == R.id.fail_load_success) {
			listener.onSuccess();
		} else {
			listener.onFailure();
		}
	}

	public interface Listener {
		void onSuccess();

		void onFailure();
	}
}

package com.daldelia.yiliaoapp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * A vertical container around a list. It keeps the listener that tells when the list is at its top
 * and would give a touch up; nothing more is done with it.
 */
public class StickyLayout extends LinearLayout {

	private OnGiveUpTouchEventListener giveUpTouchEventListener;

	public StickyLayout(Context context) {
		super(context);
	}

	public StickyLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnGiveUpTouchEventListener(OnGiveUpTouchEventListener listener) {
		giveUpTouchEventListener = listener;
	}

	public interface OnGiveUpTouchEventListener {
		boolean giveUpTouchEvent(MotionEvent event);
	}
}

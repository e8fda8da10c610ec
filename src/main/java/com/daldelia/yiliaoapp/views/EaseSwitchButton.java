package com.daldelia.yiliaoapp.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.daldelia.yiliaoapp.R;

/**
 * An on/off switch: a rounded track, green with the knob on the right when on, grey with the knob
 * on the left when off. It starts off and never flips itself; its owner sets the state from its
 * own click handler.
 */
public class EaseSwitchButton extends FrameLayout {

	private final GradientDrawable track = new GradientDrawable();
	private final View knob;
	private boolean on;

	public EaseSwitchButton(Context context) {
		this(context, null);
	}

	public EaseSwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		int height = (int) (28 * density);
		int margin = (int) (2 * density);
		setMinimumWidth((int) (50 * density));
		setMinimumHeight(height);
		track.setCornerRadius(height / 2f);
		setBackground(track);
		GradientDrawable knobShape = new GradientDrawable();
		knobShape.setShape(GradientDrawable.OVAL);
		knobShape.setColor(Color.WHITE);
		knob = new View(context);
		knob.setBackground(knobShape);
		LayoutParams params = new LayoutParams(height - 2 * margin, height - 2 * margin);
		params.setMargins(margin, margin, margin, margin);
		addView(knob, params);
		turnOff();
	}

	public void turnOn() {
		setState(true);
	}

	public void turnOff() {
		setState(false);
	}

	public boolean isOn() {
		return on;
	}

	public void openSwitch() {
		turnOn();
	}

	public void closeSwitch() {
		turnOff();
	}

	public boolean isSwitchOpen() {
		return isOn();
	}

	private void setState(boolean on) {
		this.on = on;
		track.setColor(getResources().getColor(on ? R.color.view_switch_on : R.color.view_switch_off));
		LayoutParams params = (LayoutParams) knob.getLayoutParams();
		params.gravity = (on ? Gravity.RIGHT : Gravity.LEFT) | Gravity.CENTER_VERTICAL;
		knob.setLayoutParams(params);
	}
}

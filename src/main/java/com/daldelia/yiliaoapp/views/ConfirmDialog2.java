package com.daldelia.yiliaoapp.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.daldelia.yiliaoapp.R;

/**
 * Asks to confirm logging out. Both tvActionCancel and tvActionConfirm hand their click to the
 * listener, which decides what to do and dismisses the dialog itself.
 */
public class ConfirmDialog2 extends Dialog implements View.OnClickListener {

	private DialogClickListener listener;

	public ConfirmDialog2(Context context, int theme, DialogClickListener listener) {
		super(context, theme);
		this.listener = listener;
		setContentView(R.layout.dialog_confirm2);
		findViewById(R.id.tvActionCancel).setOnClickListener(this);
		findViewById(R.id.tvActionConfirm).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		listener.onClick(v);
	}

	public interface DialogClickListener {
		void onClick(View v);
	}
}

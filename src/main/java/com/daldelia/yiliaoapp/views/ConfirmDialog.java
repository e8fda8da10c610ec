package com.daldelia.yiliaoapp.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.daldelia.yiliaoapp.R;

/**
 * Asks to confirm a deletion. Both tvActionCancel1 and tvActionConfirm1 hand their click to the
 * listener, which decides what to do and dismisses the dialog itself.
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {

	private OnDialogClickListener listener;

	public ConfirmDialog(Context context, int theme, OnDialogClickListener listener) {
		super(context, theme);
		this.listener = listener;
		setContentView(R.layout.dialog_confirm);
		findViewById(R.id.tvActionCancel1).setOnClickListener(this);
		findViewById(R.id.tvActionConfirm1).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		listener.onClick(v);
	}

	public interface OnDialogClickListener {
		void onClick(View v);
	}
}

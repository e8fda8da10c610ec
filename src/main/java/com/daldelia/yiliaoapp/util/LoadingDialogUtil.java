package com.daldelia.yiliaoapp.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;

public class LoadingDialogUtil {

	/** A dialog with a spinner that the back key doesn't close. */
	public static Dialog createLoadingDialog(Context context) {
		Dialog dialog = createCustomDialog(context, new ProgressBar(context));
		dialog.setCancelable(false);
		return dialog;
	}

	public static Dialog createCustomDialog(Context context, View view) {
		Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		return dialog;
	}
}

package com.daldelia.yiliaoapp.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;

public class LoadingDialogUtil {

	/** A dialog with a spinner; the back key closes it, as a refused login leaves it showing. */
	public static Dialog createLoadingDialog(Context context) {
		return createCustomDialog(context, new ProgressBar(context));
	}

	public static Dialog createCustomDialog(Context context, View view) {
		Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		return dialog;
	}
}

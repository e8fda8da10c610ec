package com.daldelia.yiliaoapp.views;

import android.app.Dialog;
import android.content.Context;

/**
 * A plain Dialog; YuYueRegistrationActivity only declares a field of this type.
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context) {
		super(context);
	}
}

// Stand-in for the picker views' CustomTimePickerView: a time-of-day dialog; setTime(Date) sets the time first shown, show() shows the dialog
// and its "确定" hands the chosen time to the listener as "HH:mm".
package com.bigkoo.pickerview;

import android.content.Context;

public class CustomTimePickerView extends TimeDialog {
    public CustomTimePickerView(Context context) {
        super(context, false, true, "HH:mm");
    }
}

// Stand-in for the picker views' TimePickerView: a date and time dialog; setTime(Date) sets the time first shown, show() shows the dialog
// and its "确定" hands the chosen time to the listener as "yyyy-MM-dd HH:mm".
package com.bigkoo.pickerview;

import android.content.Context;

public class TimePickerView extends TimeDialog {
    public enum Type {
        MONTH_DAY_HOUR_MIN
    }

    public TimePickerView(Context context, Type type) {
        super(context, true, true, "yyyy-MM-dd HH:mm");
    }
}

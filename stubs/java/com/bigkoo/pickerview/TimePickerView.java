// Stand-in for the picker views' TimePickerView: a date and time dialog; a(Date) sets the time first shown, d() shows the dialog
// and its "确定" hands the chosen time to the listener as "yyyy-MM-dd HH:mm".
package com.bigkoo.pickerview;

import android.content.Context;

import java.util.Date;

public class TimePickerView {
    public enum Type {
        MONTH_DAY_HOUR_MIN
    }

    public interface a {
        void a(String time);
    }

    private final TimeDialog dialog;
    private a listener;

    public TimePickerView(Context context, Type type) {
        dialog = new TimeDialog(context, true, true, "yyyy-MM-dd HH:mm") {
            @Override
            void deliver(String text) {
                if (listener != null) {
                    listener.a(text);
                }
            }
        };
    }

    public void a(Date date) {
        dialog.setTime(date);
    }

    /** Cyclic wheels: accepted, no effect on Android's pickers. */
    public void a(boolean cyclic) {
    }

    public void a(a listener) {
        this.listener = listener;
    }

    public void d() {
        dialog.show();
    }
}

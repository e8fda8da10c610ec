// Stand-in for the picker views' CustomTimePickerView: a time-of-day dialog; a(Date) sets the time first shown, d() shows the dialog
// and its "确定" hands the chosen time to the listener as "HH:mm".
package com.bigkoo.pickerview;

import android.content.Context;

public class CustomTimePickerView extends TimeDialog {
    public interface a {
        void a(String time);
    }

    private a listener;

    public CustomTimePickerView(Context context) {
        super(context, false, true, "HH:mm");
    }

    @Override
    void deliver(String text) {
        if (listener != null) {
            listener.a(text);
        }
    }

    /** Cyclic wheels: accepted, no effect on Android's pickers. */
    public void b(boolean cyclic) {
    }

    public void a(a listener) {
        this.listener = listener;
    }
}

// Stand-in for the picker views' YmdTimePickerView: a date dialog; a(Date) sets the time first shown, d() shows the dialog
// and its "确定" hands the chosen time to the listener as "yyyy-MM-dd".
package com.bigkoo.pickerview;

import android.content.Context;

public class YmdTimePickerView extends TimeDialog {
    public interface a {
        void a(String time);
    }

    private a listener;

    public YmdTimePickerView(Context context) {
        super(context, true, false, "yyyy-MM-dd");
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

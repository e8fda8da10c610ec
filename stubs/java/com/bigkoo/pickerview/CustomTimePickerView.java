// Stand-in for the picker views' CustomTimePickerView: a time-of-day dialog; setTime(Date) sets the time first shown, show() shows the dialog
// and its "确定" hands the chosen time to the listener as "HH:mm".
package com.bigkoo.pickerview;

import android.content.Context;

public class CustomTimePickerView extends TimeDialog {
    public interface OnTimeSelectListener {
        void onTimeSelect(String time);
    }

    private OnTimeSelectListener listener;

    public CustomTimePickerView(Context context) {
        super(context, false, true, "HH:mm");
    }

    @Override
    void deliver(String text) {
        if (listener != null) {
            listener.onTimeSelect(text);
        }
    }

    /** Cyclic wheels: accepted, no effect on Android's pickers. */
    public void setCyclic(boolean cyclic) {
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }
}

// Stand-in for the picker views' YmdTimePickerView: a date dialog; setTime(Date) sets the time first shown, show() shows the dialog
// and its "确定" hands the chosen time to the listener as "yyyy-MM-dd".
package com.bigkoo.pickerview;

import android.content.Context;

public class YmdTimePickerView extends TimeDialog {
    public interface OnTimeSelectListener {
        void onTimeSelect(String time);
    }

    private OnTimeSelectListener listener;

    public YmdTimePickerView(Context context) {
        super(context, true, false, "yyyy-MM-dd");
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

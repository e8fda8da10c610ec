// Stand-in for the picker views' YmdTimePickerView: a date dialog; setTime(Date) sets the time first shown, show() shows the dialog
// and its "确定" hands the chosen time to the listener as "yyyy-MM-dd".
package com.bigkoo.pickerview;

import android.content.Context;

public class YmdTimePickerView extends TimeDialog {
    public YmdTimePickerView(Context context) {
        super(context, true, false, "yyyy-MM-dd");
    }
}

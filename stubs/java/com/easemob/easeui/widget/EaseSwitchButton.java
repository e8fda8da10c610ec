// Stand-in for the EaseUI kit's switch button: the app's own views.EaseSwitchButton under the kit's name.
package com.easemob.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;

public class EaseSwitchButton extends com.daldelia.yiliaoapp.views.EaseSwitchButton {
    public EaseSwitchButton(Context context) {
        super(context);
    }

    public EaseSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

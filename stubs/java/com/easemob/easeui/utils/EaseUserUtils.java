// Stand-in for the EaseUI kit's user helper: no user profiles are held, so the nick shown is the user name
// itself and the avatar is the placeholder res/drawable/ease_default_avatar.png.
package com.easemob.easeui.utils;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldelia.yiliaoapp.R;

public class EaseUserUtils {
    public static void setUserNick(String username, TextView textView) {
        if (textView != null) {
            textView.setText(username);
        }
    }

    public static void setUserAvatar(Context context, String username, ImageView imageView) {
        if (imageView != null) {
            imageView.setImageResource(R.drawable.ease_default_avatar);
        }
    }
}

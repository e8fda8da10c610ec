// Stand-in for the EaseUI kit's base activity: a plain FragmentActivity.
package com.easemob.easeui.ui;

import android.support.v4.app.FragmentActivity;

public class EaseBaseActivity extends FragmentActivity {
}

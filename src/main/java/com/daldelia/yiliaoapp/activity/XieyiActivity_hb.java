/*
 * Shows the activity_xieyi layout through StaticPageActivity, under the title 用户协议.
 */
package com.daldelia.yiliaoapp.activity;

import com.daldelia.yiliaoapp.R;
import com.daldelia.yiliaoapp.framework.StaticPageActivity;

/**
 * 用户协议: the agreement text of R.string.xieyi_content.
 */
public class XieyiActivity_hb extends StaticPageActivity {

	public XieyiActivity_hb() {
		super(R.layout.activity_xieyi, "用户协议");
	}
}

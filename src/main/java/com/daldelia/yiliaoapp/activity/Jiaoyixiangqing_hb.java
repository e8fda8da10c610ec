package com.daldelia.yiliaoapp.activity;

import com.daldelia.yiliaoapp.R;
import com.daldelia.yiliaoapp.framework.StaticPageActivity;

/**
 * 交易详情: a fixed sample payment, like the rows of JiaoYiRecordActivity.
 */
public class Jiaoyixiangqing_hb extends StaticPageActivity {

	public Jiaoyixiangqing_hb() {
		super(R.layout.activity_jiaoyixiangqing, "交易详情");
	}
}

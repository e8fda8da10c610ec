package com.daldelia.yiliaoapp.activity;

import com.daldelia.yiliaoapp.R;
import com.daldelia.yiliaoapp.framework.StaticPageActivity;

/**
 * 报告详情: a fixed sample report, like the rows of ReportListActivity.
 */
public class ReportDetailActivity extends StaticPageActivity {

	public ReportDetailActivity() {
		super(R.layout.activity_report_detail, "报告详情");
	}
}

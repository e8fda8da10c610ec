/*
 * Shows a checkable, expandable list of payment groups under a pinned header and keeps one
 * selected count in step between this screen, its adapter and the two total labels. uIViewInit
 * builds the sample data with initData, hands the lists to ExpandableRecordAdapter and listens for
 * count changes from the adapter. The select-all box writes the adapter's check states itself and
 * then calls dataChanged to push the count back. The total is the count times 300, and the settle
 * button passes that total to PayForActivity as a string extra.
 */
package com.daldelia.yiliaoapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldelia.yiliaoapp.R;
import com.daldelia.yiliaoapp.adapter.ExpandableRecordAdapter;
import com.daldelia.yiliaoapp.adapter.ExpandableRecordAdapter.OnCountChangeListener;
import com.daldelia.yiliaoapp.application.GlobalApplication;
import com.daldelia.yiliaoapp.entity.NoticeBean;
import com.daldelia.yiliaoapp.entity.ProfileBean;
import com.daldelia.yiliaoapp.framework.BaseActivity;
import com.daldelia.yiliaoapp.ui.PinnedHeaderExpandableListView;
import com.daldelia.yiliaoapp.ui.PinnedHeaderExpandableListView.OnHeaderUpdateListener;
import com.daldelia.yiliaoapp.ui.StickyLayout;

import java.util.ArrayList;
import java.util.List;

/** 诊间支付 */
public class ZhenJianPayforActivity extends BaseActivity implements
		OnClickListener, OnChildClickListener, OnGroupClickListener,
		OnHeaderUpdateListener, StickyLayout.OnGiveUpTouchEventListener {
	/**
	 * groupList and childList are index-aligned: child list i holds the rows under group i, and
	 * both are handed to the adapter as they are.
	 */
	private ExpandableRecordAdapter adapter;
	private ArrayList<NoticeBean> groupList;
	private ArrayList<List<ProfileBean>> childList;
	private RelativeLayout jisuan;
	private CheckBox check, quanxuan;
	private TextView tv_show, heji;
	/**
	 * Written from three places: the adapter's count callback, the select-all handler and the read
	 * of adapter.selectedCount. Every total shown on screen is derived from it.
	 */
	public int checkNum; // 记录选中的条目数量
	/**
	 * Five entries, so initData builds five groups and select-all can check at most five.
	 */
	private String[] group_name = { "处方单缴费", "处方单缴费", "处方单缴费", "处方单缴费", "处方单缴费" };
	private PinnedHeaderExpandableListView expandableListView;
	private StickyLayout stickyLayout;

	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhenjianpayfor);
	}

	@Override
	protected void uIViewInit() {
		((TextView) findViewById(R.id.tvMiddle)).setText("诊间支付");
		tv_show = ((TextView) findViewById(R.id.tv_show));
		heji = (TextView) findViewById(R.id.heji);
		RelativeLayout ibActionBack = (RelativeLayout) findViewById(R.id.ibActionBack);
		ibActionBack.setVisibility(View.VISIBLE);
		ibActionBack.setOnClickListener(this);

		jisuan = (RelativeLayout) findViewById(R.id.jisuan);
		jisuan.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ZhenJianPayforActivity.this,
						PayForActivity.class);
				// Sent as a String, not an int. For example, two checked items give "600".
				intent.putExtra("total", "" + checkNum * 300);

				startActivity(intent);

			}
		});

		expandableListView = (PinnedHeaderExpandableListView) findViewById(R.id.expandablelist);
		stickyLayout = (StickyLayout) findViewById(R.id.sticky_layout);

		// Must run before the adapter is built, because the constructor receives groupList and
		// childList, which are still null until initData fills them.
		initData();

		adapter = new ExpandableRecordAdapter(GlobalApplication.instance,
				groupList, childList, checkNum);
		expandableListView.setAdapter(adapter);

		// Mirrors dataChanged's label formatting. For example, a count of 3 shows "结算(3)" and
		// "￥900".
		adapter.setOnCountChangeListener(new OnCountChangeListener() {
			@Override
			public void onCountChanged(int count) {
				checkNum = count;
				tv_show.setText("结算(" + checkNum + ")");
				heji.setText("￥" + checkNum * 300);
			}
		});

		expandableListView.setDivider(null);
		expandableListView.setOnHeaderUpdateListener(this);
		expandableListView.setOnGroupClickListener(this);
		stickyLayout.setOnGiveUpTouchEventListener(this);

		// Takes whatever count the adapter starts with. dataChanged then writes it back and sets
		// both labels, so the screen opens consistent with the adapter.
		checkNum = adapter.selectedCount;

		dataChanged();

		quanxuan = (CheckBox) findViewById(R.id.quanxuan);

		quanxuan.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Marks every group index from 0 to size−1 as checked and sets the count to the
				// number of groups. With five groups this shows "结算(5)" and "￥1500". Unchecking
				// clears every index and resets the count to 0.
				if (quanxuan.isChecked()) {
					for (int i = 0; i < groupList.size(); i++) {
						adapter.getCheckStates().put(i, true);

					}
					checkNum = groupList.size();
				} else {
					for (int i = 0; i < groupList.size(); i++) {
						adapter.getCheckStates().put(i, false);
					}
					checkNum = 0;
				}
				dataChanged();
			}
		});

	}

	private void dataChanged() {
		// 通知listView刷新
		adapter.selectedCount = checkNum;
		adapter.notifyDataSetChanged();
		tv_show.setText("结算(" + checkNum + ")");
		heji.setText("￥" + checkNum * 300);
	}

	@Override
	protected void uIViewDataApply() {

	}

	@Override
	protected void activityCreate() {

	}

	@Override
	protected void activityDestroy() {

	}

	@Override
	protected void onWindowHasFocus(boolean hasFocus) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibActionBack:
			finish();
			break;
		}
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {

		return false;
	}

	@Override
	public boolean giveUpTouchEvent(MotionEvent event) {
		return false;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		// Returning false leaves the list's default expand and collapse handling in place.
		return false;
	}

	/**
	 * updatePinnedHeader looks up R.id.group and R.id.image in this view, so group_payfor must
	 * contain both ids.
	 */
	public View getPinnedHeader() {
		View headerView = View.inflate(
				GlobalApplication.instance, R.layout.group_payfor, null);
		headerView.setLayoutParams(new PinnedHeaderExpandableListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT));
		return headerView;
	}

	@Override
	public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
		// The cast holds because groupList contains only NoticeBean items.
		NoticeBean firstVisibleGroup = (NoticeBean) adapter
				.getGroup(firstVisibleGroupPos);
		TextView textView = (TextView) headerView.findViewById(R.id.group);
		ImageView arrow = (ImageView) headerView.findViewById(R.id.image);
		textView.setText(firstVisibleGroup.getTitle());
		// The arrow follows the expand state: an up arrow when the group is open, a down arrow
		// when it is closed.
		if (expandableListView.isGroupExpanded(firstVisibleGroupPos)) {
			arrow.setImageResource(R.drawable.jiantoutop_a);
		} else {
			arrow.setImageResource(R.drawable.xiangxiajiantou_a);
		}
	}

	/**
	 * Each group gets the title from group_name and content "300", plus a one-element child list
	 * holding the same sample profile. Child list i is added in the same order as group i.
	 */
	void initData() {
		groupList = new ArrayList<NoticeBean>();
		for (int i = 0; i < group_name.length; i++) {
			NoticeBean noticeBean = new NoticeBean();
			noticeBean.setTitle("" + group_name[i]);
			noticeBean.setContent("300");

			groupList.add(noticeBean);
		}

		childList = new ArrayList<List<ProfileBean>>();
		for (int i = 0; i < groupList.size(); i++) {
			List<ProfileBean> childList1;
			if (i == 0) {
				childList1 = new ArrayList<ProfileBean>();
				ProfileBean profileBean = new ProfileBean();
				profileBean.setPatientName("张三");
				profileBean.setSex("男");
				profileBean.setAge("27");
				profileBean.setHospital("示例医院");
				profileBean.setDepartment("口腔科");
				profileBean.setDoctorName("李四");
				profileBean.setDiagnosis("感冒");

				childList1.add(profileBean);

			} else if (i == 1) {
				childList1 = new ArrayList<ProfileBean>();

				ProfileBean profileBean = new ProfileBean();
				profileBean.setPatientName("张三");
				profileBean.setSex("男");
				profileBean.setAge("27");
				profileBean.setHospital("示例医院");
				profileBean.setDepartment("口腔科");
				profileBean.setDoctorName("李四");
				profileBean.setDiagnosis("感冒");

				childList1.add(profileBean);

			} else {
				childList1 = new ArrayList<ProfileBean>();
				ProfileBean profileBean = new ProfileBean();
				profileBean.setPatientName("张三");
				profileBean.setSex("男");
				profileBean.setAge("27");
				profileBean.setHospital("示例医院");
				profileBean.setDepartment("口腔科");
				profileBean.setDoctorName("李四");
				profileBean.setDiagnosis("感冒");

				childList1.add(profileBean);
			}

			childList.add(childList1);
		}

	}
}

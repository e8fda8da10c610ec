/*
 * Shows a swipeable list of record-book entries, each a map holding a title under "userName" and a
 * date under "documentNo", starting from two fixed entries built by getData. Swiping a row left
 * shows a delete item that removes the row from listdata and refreshes the adapter, and tapping a
 * row opens BingliXiang_hb. The add control starts Tianjiabingliben_hb with request code 1, and
 * the play area starts QieBingliActivity_hb with code 10. onActivityResult switches on the result
 * code, not the request code: RESULT_OK appends an entry dated today from the "info" extra, and
 * result code 1 replaces the header text with the "qiename" extra.
 */
package com.daldelia.yiliaoapp.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.daldelia.yiliaoapp.R;
import com.daldelia.yiliaoapp.adapter.ChangAdpter_hb;
import com.daldelia.yiliaoapp.framework.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BingliActivity_hb extends BaseActivity implements View.OnClickListener{
	SwipeMenuListView lvChang;
	TextView tvHead;
	ChangAdpter_hb adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bingli_hb);
	}

	@Override
	protected void uIViewInit() {
		tvHead=(TextView) findViewById(R.id.tvMiddle);
		RelativeLayout rtab=(RelativeLayout) findViewById(R.id.ibActionBack);
		RelativeLayout rtitile=(RelativeLayout) findViewById(R.id.ibAdd);
		LinearLayout ltitle=(LinearLayout) findViewById(R.id.play);
		ImageButton iplay=(ImageButton) findViewById(R.id.pla);
		
		lvChang=(SwipeMenuListView) findViewById(R.id.lvBing);
		
		tvHead.setText("张三病历本");
		rtab.setVisibility(View.VISIBLE);
		iplay.setVisibility(View.VISIBLE);
		rtitile.setVisibility(View.VISIBLE);
		
		// listdata has to be filled before the adapter is built, since the adapter is given this
		// list and the delete and add paths later change it.
		listdata=getData();
		adapter=new ChangAdpter_hb(BingliActivity_hb.this, listdata);
		lvChang.setAdapter(adapter);
		
		rtab.setOnClickListener(this);
		ltitle.setOnClickListener(this);
		rtitile.setOnClickListener(this);
		lvChang.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent=new Intent(BingliActivity_hb.this, BingliXiang_hb.class);
				startActivity(intent);
			}
		});
	}
	private List<Map<String, Object>> listdata;
	/**
	 * Builds two fixed sample entries. Their date strings use the same yyyy-MM-dd form that
	 * onActivityResult writes for new entries.
	 */
	private List<Map<String, Object>> getData() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("userName", "2014年感冒治疗");
		map.put("documentNo", "2014-09-09");
		list.add(map);
		Map<String, Object> map2 = new HashMap<String, Object>();

		map2.put("userName", "2015年血液化验单");
		map2.put("documentNo", "2015-10-09");

		list.add(map2);
		return list;
	}

	@Override
	protected void uIViewDataApply() {
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// Each row's menu gets this single item, so index 0 in the menu click listener is
				// always the delete item.
				SwipeMenuItem deleteItem = new SwipeMenuItem(
						getApplicationContext());
				deleteItem.setBackground(new ColorDrawable(Color.RED));
				deleteItem.setTitle("删除");
				deleteItem.setWidth(150);
				deleteItem.setTitleSize(16);
				deleteItem.setTitleColor(Color.WHITE);
				menu.addMenuItem(deleteItem);
			}
		};
		lvChang.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);
		lvChang.setMenuCreator(creator);
		lvChang.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu,
					int index) {
				switch (index) {
				case 0:
					// position is the row index in listdata. Removing it and then calling
					// notifyDataSetChanged keeps the list and the screen in step.
					listdata.remove(position);
					adapter.notifyDataSetChanged();
					break;
				default:
					break;
				}
				return false;
			}
		});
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
		case R.id.play:
			Intent intent2=new Intent(this, QieBingliActivity_hb.class);
			intent2.setClass(this, QieBingliActivity_hb.class);
			startActivityForResult(intent2,10);
			break;
		case R.id.ibAdd:
			Intent intent=new Intent();
			intent.setClass(this, Tianjiabingliben_hb.class);
			startActivityForResult(intent,1);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// RESULT_OK is -1, so a child that finishes with result code 1 takes the second branch, no
		// matter which request started it.
		switch (resultCode) {
		case RESULT_OK:
			// This branch needs a non-null data Intent whose "info" extra is present. A null info
			// would throw at the equals check below.
			Bundle bundle = data.getExtras();
			String info = bundle.getString("info");
			SimpleDateFormat formatter = new SimpleDateFormat(
					"yyyy-MM-dd");
			Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
			// Example: a result on 9 October 2015 gives "2015-10-09", using the device's default
			// time zone.
			String date = formatter.format(curDate);
			Map<String, Object> item = new HashMap<String, Object>();
			item.put("userName", info);
			item.put("documentNo", date);
			// An empty info string adds nothing.
			if (!info.equals("")) {
				listdata.add(item);
				adapter.notifyDataSetChanged();
			}
			break;
		case 1:
			// Result code 1 is expected to carry the new header text under "qiename".
			String strname=data.getStringExtra("qiename");
			tvHead.setText(strname);
			break;
		default:
			break;
		}
	}
}

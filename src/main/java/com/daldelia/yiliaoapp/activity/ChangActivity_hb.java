/*
 * Lists the user's saved patients from the server and lets the user open or delete them. Each
 * onResume calls getData, which posts the stored loginId with request code 12; onDataDelivered
 * parses the reply through getDataFromJson and sets a new adapter over lidata. Deleting a row
 * posts its id with request code 16 and removes the row locally at once, without waiting for the
 * reply; the code-16 reply only shows its message when ret_code is "0". Tapping a row opens
 * BianjiGuahaoren_hb with that row's id.
 */
package com.daldelia.yiliaoapp.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.inter.ResponseStringDataListener;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.prinoria.sdk.common.util.ConnectionUtil;
import com.daldelia.yiliaoapp.R;
import com.daldelia.yiliaoapp.config.AppConfig;
import com.daldelia.yiliaoapp.adapter.ChangAdpter_hb;
import com.daldelia.yiliaoapp.net.HttpUtil;
import com.daldelia.yiliaoapp.util.LogUtil;
import com.daldelia.yiliaoapp.util.PreferenceUtil;
import com.daldelia.yiliaoapp.framework.BaseActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChangActivity_hb extends BaseActivity implements View.OnClickListener,ResponseStringDataListener{
	SwipeMenuListView lvChang;
	ChangAdpter_hb adapter;
	private SharedPreferences userLogin;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chang_hb);
		
	}
	@Override
	protected void uIViewInit() throws ParseException {
		// userLogin must be set before getData reads loginId from it in onResume.
		userLogin = PreferenceUtil.getPreferences(this);
		RelativeLayout rtab=(RelativeLayout) findViewById(R.id.ibActionBack);
		TextView tvhead=(TextView) findViewById(R.id.tvMiddle);
		RelativeLayout rtitile=(RelativeLayout) findViewById(R.id.ibAdd);
		lvChang=(SwipeMenuListView) findViewById(R.id.lv_chang);
		
		tvhead.setText("常用就诊人");
		rtab.setVisibility(View.VISIBLE);
		rtitile.setVisibility(View.VISIBLE);
		
		rtab.setOnClickListener(this);
		rtitile.setOnClickListener(this);
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		getData();
	}
	private void getData() {
		if (ConnectionUtil.isConnected(this)) {
			HashMap<String, String> hashMap = new HashMap<String, String>();
			LogUtil.log(userLogin.getString("loginId",""));
			// With no stored loginId, an empty string is sent.
			hashMap.put("loginId", userLogin.getString("loginId",""));
			HttpUtil
					.request("https://www.hospital.example/home/registered_people.htm",
							hashMap, this, 12);
		} else {
			Toast.makeText(this, R.string.network_error, Toast.LENGTH_LONG)
					.show();
		}
	}
	@Override
	protected void uIViewDataApply() {
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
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

			@SuppressWarnings("static-access")
			@Override
			public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
				switch (index) {
				case 0:
					if (ConnectionUtil.isConnected(ChangActivity_hb.this)) {
						HashMap<String, String> hashMap = new HashMap<String, String>();
						hashMap.put("loginId", userLogin.getString("loginId",""));
						// The id comes from the static list. After a successful load, this is the
						// same object as lidata, so the positions match.
						hashMap.put("rpId", list.get(position).get("id").toString());
						HttpUtil.request("https://www.hospital.example/home/registered_people_del.htm", hashMap, ChangActivity_hb.this, 16);
					} else {
						Toast.makeText(ChangActivity_hb.this, R.string.network_error, Toast.LENGTH_LONG)
								.show();
					}
					
					// The local row is removed whether or not the delete request was sent. Since
					// lidata and list are one object after a load, this also shifts the ids used
					// by later taps.
					lidata.remove(position);
					adapter.notifyDataSetChanged();
					break;
				default:
					break;
				}
				return false;
			}
		});
		lvChang.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(ChangActivity_hb.this,
						BianjiGuahaoren_hb.class);
				intent.putExtra("id", list.get(position).get("id").toString());
				startActivity(intent);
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
		case R.id.ibAdd:
			Intent intent = new Intent(this, Tianjiaguahaoren_hb.class);
			startActivity(intent);
		// The ibAdd case has no break, so it falls into default, which only breaks.
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * Formats epoch milliseconds in the device's default time zone. Example: getStringDate(0,
	 * "yyyy-MM-dd") gives "1970-01-01" when that zone is UTC.
	 */
	public static final String getStringDate(long datetime,String strformat) {
		SimpleDateFormat formatter = new SimpleDateFormat(strformat);
		Date curDate = new Date(datetime);
		return formatter.format(curDate);
	}
	
	private List<Map<String, Object>> lidata;
	@Override
	public void onDataDelivered(int requestCode, String data) {
		LogUtil.log(requestCode + "------->>" + data);
		switch (requestCode) {
		case 16:
			try {
				JSONObject jsonObject = new JSONObject(data);
				// get throws JSONException if "message" or "ret_code" is missing. The catch below
				// then drops the reply and prints the stack trace only when DEBUG is on.
				String msg = jsonObject.get("message").toString();
				String ret_code = jsonObject.get("ret_code").toString();
				if (ret_code.equals("0")) {
					Toast.makeText(this,msg, Toast.LENGTH_LONG).show();
				}
			} catch (JSONException e) {
				if (AppConfig.DEBUG) {
					e.printStackTrace();
				}
			}
			break;
		case 12:
			try {
				JSONObject jsonObject = new JSONObject(data);
				String msg = jsonObject.get("message").toString();
				String ret_code = jsonObject.get("ret_code").toString();
				if (ret_code.equals("0")) {
					// The reply is parsed a second time inside getDataFromJson. A null result
					// leaves the previous adapter and rows on screen.
					lidata=getDataFromJson(data);
					if (lidata != null) {
						adapter=new ChangAdpter_hb(ChangActivity_hb.this, lidata);
						lvChang.setAdapter(adapter);
					}
				}
			} catch (JSONException e) {
				if (AppConfig.DEBUG) {
					e.printStackTrace();
				}
			}
			break;
		default:
			break;
		}
		
	}
	private static List<Map<String, Object>> list;
	/**
	 * Replaces the static list with a new one and fills it from the "data" array. Each entry must
	 * have "id", "userName" and "documentNo". Returns that same list object, or null if any
	 * JSONException occurs, even after some entries were added. Example:
	 * {"data":[{"id":"7","userName":"A","documentNo":"B"}]} gives one map with those three keys.
	 */
	public static List<Map<String, Object>> getDataFromJson(String json) {
		list = new ArrayList<Map<String, Object>>();
		try {
			JSONObject object = new JSONObject(json);
			JSONArray array = object.getJSONArray("data");

			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);

				Map<String, Object> mapdata = new HashMap<String, Object>();
				mapdata.put("id", obj.getString("id"));
				mapdata.put("userName", obj.getString("userName"));
				mapdata.put("documentNo", obj.getString("documentNo"));

				list.add(mapdata);
			}
			return list;

		} catch (JSONException e) {
			if (AppConfig.DEBUG) {
				e.printStackTrace();
			}
		}
		return null;
	}
	@Override
	public void onErrorHappened(int requestCode, String errorCode,
			String errorMessage) {
		// Network errors are only logged. The list keeps whatever it last showed.
		LogUtil.log(requestCode + "------->>" + errorMessage);
	}

}

/*
 * Lists the user's periodic reminders from the server in a paged pull-to-refresh list. Tapping a
 * row opens BianjiZhou_hb, and a long press asks to confirm deletion. Every request goes through
 * HttpUtil with a code, 38 for a list page and 24 for a delete, and onDataDelivered switches on
 * that code. refreshType decides whether an arriving page replaces the shown rows or is appended
 * to them. getDataFromJson refills the static list, and the delete dialog reads the reminderId
 * from that list, so after each response list and lidata must point at the rows actually on
 * screen.
 */
package com.daldelia.yiliaoapp.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.inter.ResponseStringDataListener;
import com.prinoria.sdk.common.util.ConnectionUtil;
import com.daldelia.yiliaoapp.R;
import com.daldelia.yiliaoapp.adapter.ZhouqitixiangAdapter_hb;
import com.daldelia.yiliaoapp.config.AppConfig;
import com.daldelia.yiliaoapp.net.HttpUtil;
import com.daldelia.yiliaoapp.util.LogUtil;
import com.daldelia.yiliaoapp.util.PreferenceUtil;
import com.daldelia.yiliaoapp.framework.BaseActivity;
import com.daldelia.yiliaoapp.pulltorefresh.library.PullToRefreshBase;
import com.daldelia.yiliaoapp.pulltorefresh.library.PullToRefreshListView;
import com.daldelia.yiliaoapp.views.ConfirmDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 周期提醒 */
public class Zhouqitixing_hb extends BaseActivity implements OnClickListener,
		ResponseStringDataListener {
	private PullToRefreshListView pullToRefreshListView;
	private View loadingView;

	/**
	 * The rows behind the adapter. After an append or a failed parse, lidata and the static list
	 * refer to the same object.
	 */
	private List<Map<String, Object>> lidata;
	/**
	 * Page number, starting at 1. It is reset on pull-down and on every onResume.
	 */
	private int cp = 1;
	/**
	 * Set on long press. Read both when the delete is confirmed and when the code-24 response
	 * removes the row.
	 */
	int deletePosition;
	ZhouqitixiangAdapter_hb adapter;
	/**
	 * Static and reassigned by each getDataFromJson call, including one that fails, which is why
	 * case 38 restores it.
	 */
	private static List<Map<String, Object>> list;

	private SharedPreferences userLogin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhouqitixing_hb); // 设置布局文件

	}

	@Override
	protected void uIViewInit() {
		// Supplies loginId for every request, or an empty string if it is absent.
		userLogin = PreferenceUtil.getPreferences(this);
		TextView tvMiddle = (TextView) findViewById(R.id.tvMiddle);
		RelativeLayout ibActionBack = (RelativeLayout) findViewById(R.id.ibActionBack);
		RelativeLayout ibAdd = (RelativeLayout) findViewById(R.id.ibAdd);
		loadingView = findViewById(R.id.loading);
		tvMiddle.setText("周期提醒");
		ibActionBack.setVisibility(View.VISIBLE);
		ibAdd.setVisibility(View.VISIBLE);

		// 下拉刷新view
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pullRefreshListView);

		pullToRefreshListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Every key read here is put by getDataFromJson for each row. rpName is passed on
				// under the key "dui".
				LogUtil.log(lidata.get(position).get("reminderId").toString());
				Intent intent = new Intent(Zhouqitixing_hb.this,
						BianjiZhou_hb.class);
				Bundle bundle = new Bundle();
				bundle.putString("id", lidata.get(position).get("reminderId")
						.toString());
				bundle.putString("title", lidata.get(position).get("title")
						.toString());
				bundle.putString("dui", lidata.get(position).get("rpName")
						.toString());
				bundle.putString("content", lidata.get(position).get("content")
						.toString());
				bundle.putString("reminderDate", lidata.get(position)
						.get("reminderDate").toString());
				bundle.putString("reminderType", lidata.get(position)
						.get("reminderType").toString());

				intent.putExtras(bundle);

				startActivity(intent);

			}
		});

		pullToRefreshListView.getRefreshableView()
				.setOnItemLongClickListener(new OnItemLongClickListener() {

					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, int position, long id) {
						// The dialog only reads deletePosition when a button is clicked, so
						// setting it after show() still takes effect.
						initDilag();

						Zhouqitixing_hb.this.deletePosition = position;

						return true;
					}
				});

		pullToRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						refreshType = PULL_DOWN;
						// A pull-down always restarts at page 1 and marks the response to replace
						// the list.
						cp = 1;
						getMessage(cp);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Loads more only when the current rows fill cp pages of 10. With cp=2 and
						// 20 rows, page 3 is requested; with 15 rows, the refresh indicator simply
						// closes.
						if (lidata != null && lidata.size() >= cp * 10) {
							refreshType = PULL_UP;
							cp++;
							getMessage(cp);

						} else {
							pullToRefreshListView.onRefreshComplete();
						}
					}
				});
		ibActionBack.setOnClickListener(this);
		ibAdd.setOnClickListener(this);
		TelephonyManager tm = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = tm.getDeviceId();
		LogUtil.log(imei);
	}

	ConfirmDialog dialog;

	private void initDilag() {
		dialog = new ConfirmDialog(Zhouqitixing_hb.this, R.style.MyDialogStyle,
				new ConfirmDialog.OnDialogClickListener() {

					@Override
					public void onClick(View v) {
						switch (v.getId()) {
						case R.id.tvActionCancel1:
							dialog.dismiss();
							break;
						case R.id.tvActionConfirm1:
							Map<String, String> params = new HashMap<String, String>();

							params.put("loginId",
									userLogin.getString("loginId", ""));

							// Sent with code 24 so that onDataDelivered routes the reply to the
							// delete branch.
							params.put("reminderId",
									list.get(deletePosition).get("reminderId")
											.toString());
							HttpUtil.request(
									"https://www.server.example/home/reminder_del.htm",
									params, Zhouqitixing_hb.this,
									24);

							dialog.dismiss();

							break;
						}
					}
				});
		dialog.show();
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

		Intent intent;
		switch (v.getId()) {
		case R.id.ibActionBack:
			finish();
			break;
		case R.id.ibAdd:
			intent = new Intent(this, AddWarn.class);
			startActivity(intent);
			break;

		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads page 1 as a replacement. When connected, a second code-38 request without cp
		// follows, and its reply is also handled in case 38 as a replacement.
		cp = 1;
		refreshType = PULL_DOWN;
		getMessage(cp);
		if (ConnectionUtil.isConnected(this)) {
			setLoadingViewStatus(LOADING);

			LogUtil.log(userLogin.getString("loginId", ""));
			Map<String, String> params = new HashMap<String, String>();

			params.put("loginId", userLogin.getString("loginId", ""));
			HttpUtil.request("https://www.server.example/home/reminder_list.htm",
					params, this, 38);
		} else {
			Toast.makeText(this, R.string.network_error, Toast.LENGTH_LONG)
					.show();
		}
	}

	/**
	 * Read in case 38 to choose between appending and replacing.
	 */
	private int refreshType = PULL_DOWN;// 刷新类型 0：下拉 1：加载更多

	private static final int PULL_DOWN = 0;// 下拉
	private static final int PULL_UP = 1;// 加载更多

	/**
	 * Arguments for setLoadingViewStatus only. LOADING shares the value 1 with PULL_UP, but the
	 * two are never compared with each other.
	 */
	private static final int LOADING = 1;
	private static final int SUCCESS = 0;

	/**
	 * 获取周期提醒
	 * 
	 * @param cp
	 *            页码
	 */
	private void getMessage(int cp) {
		if (ConnectionUtil.isConnected(this)) {
			setLoadingViewStatus(LOADING);

			Map<String, String> params = new HashMap<String, String>();
			params.put("loginId", userLogin.getString("loginId", ""));

			params.put("cp", cp + "");
			LogUtil.log(cp + "");
			HttpUtil.request("https://www.server.example/home/reminder_list.htm",
					params, this, 38);

		} else {
			Toast.makeText(this, R.string.network_error, Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	public void onDataDelivered(int requestCode, String result) {
		LogUtil.log(requestCode + "------->>" + result);
		switch (requestCode) {
		case 38:

			// Hides the loader and ends the pull-to-refresh before parsing, whatever the outcome.
			setLoadingViewStatus(SUCCESS);
			// Keeps the currently shown rows, because the next line replaces both lidata and the
			// static list.
			List<Map<String, Object>> shown = lidata;
			lidata = getDataFromJson(result);
			// Appends the new page to the shown rows and points lidata and list at the merged
			// list, so positions stay valid for deletion. For example, 10 shown rows plus 10 new
			// ones give 20, with page 2 at positions 10 to 19.
			if (lidata != null && refreshType == PULL_UP) {// 加载更多: 接在已显示的后面
				shown.addAll(lidata);
				lidata = list = shown;
				adapter.notifyDataSetChanged();
			} else if (lidata != null) {
				// A pull-down or resume result builds a fresh adapter over the new rows.
				adapter = new ZhouqitixiangAdapter_hb(this, lidata);
				pullToRefreshListView.setAdapter(adapter);
			} else {// 解析失败: 保留已显示的
				// A null parse result leaves the previous rows and adapter untouched.
				lidata = list = shown;
				Toast.makeText(this, R.string.network_error3, Toast.LENGTH_SHORT).show();
			}
			break;
		case 24:
			try {
				JSONObject resultJson = new JSONObject(result);
				String message = resultJson.get("message").toString();

				// The ret_code value is compared through toString, so both numeric 0 and "0" count
				// as success.
				if (resultJson.get("ret_code").toString().equals("0")) {
					// The row is removed locally without reloading, so lidata and the adapter stay
					// in step.
					lidata.remove(deletePosition);
					adapter.notifyDataSetChanged();
					Toast.makeText(this, "删除成功", Toast.LENGTH_LONG).show();

				} else {
					Toast.makeText(this, "删除失败", Toast.LENGTH_LONG)
							.show();
				}

			} catch (JSONException e) {
				if (AppConfig.DEBUG) {
					e.printStackTrace();
				}

			}
			break;
		default:
			LogUtil.log(requestCode + "------->>" + result);
			break;
		}
	}

	@Override
	public void onErrorHappened(int requestCode, String errorCode,
			String errorMessage) {
		// On any request error the loader hides and the refresh ends, and the shown rows stay
		// unchanged.
		LogUtil.log(requestCode + "------->>" + errorMessage);
		setLoadingViewStatus(SUCCESS);
	}

	/**
	 * Expects an object whose "data" array holds reminders. Each one's "id" is stored as
	 * reminderId, and updateDate, given in epoch milliseconds, is formatted as text. A missing
	 * field raises a JSONException and the method returns null, with list already reset to empty.
	 */
	public static List<Map<String, Object>> getDataFromJson(String json) {
		list = new ArrayList<Map<String, Object>>();
		try {
			JSONObject object = new JSONObject(json);
			JSONArray array = object.getJSONArray("data");
			for (int i = 0; i < array.length(); i++) {
				JSONObject reminder = array.getJSONObject(i);
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("title", reminder.getString("title"));
				map.put("content", reminder.getString("content"));
				map.put("reminderDate", reminder.getString("reminderDate"));
				map.put("reminderId", reminder.getString("id"));
				map.put("rpName", reminder.getString("rpName"));
				map.put("enabled", reminder.getString("enabled"));
				map.put("reminderType", reminder.getString("reminderType"));
				map.put("updateDate",
						getStringDate(
								Long.parseLong(reminder.getString("updateDate")),
								"yyyy-MM-dd HH:mm:ss"));
				list.add(map);
			}
			return list;
		} catch (JSONException e) {
			if (AppConfig.DEBUG) {
				e.printStackTrace();
			}
		}
		return null;
	}

	public static final String getStringDate(long millSec, String dateFormat) {
		// A new formatter per call, using the device's default locale and time zone. In UTC, 1000
		// ms formats as "1970-01-01 00:00:01".
		SimpleDateFormat df = new SimpleDateFormat(dateFormat);
		Date date = new Date(millSec);
		return df.format(date);
	}

	private void setLoadingViewStatus(int what) {
		switch (what) {
		case LOADING:
			loadingView.setVisibility(View.VISIBLE);
			break;
		// Only SUCCESS also completes the pull-to-refresh. Any other value does nothing.
		case SUCCESS:
			loadingView.setVisibility(View.GONE);
			pullToRefreshListView.onRefreshComplete();
			break;
		}
	}
}

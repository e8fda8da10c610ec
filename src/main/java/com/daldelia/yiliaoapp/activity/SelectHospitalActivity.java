/*
 * A list screen that fetches names from the server, shows them in a plain ListView and hands the
 * tapped one to onPick. activityCreate sends one request to listUrl() with the login id and, when
 * present, the "hospital_id" extra. onDataDelivered clears names, lets readNames fill it from the
 * reply's "data" array, then sets a new adapter over that same list. Subclasses change only the
 * four hooks, so they share the request code, the layout and the loading and error handling.
 */
package com.daldelia.yiliaoapp.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.inter.ResponseStringDataListener;
import com.prinoria.sdk.common.util.ConnectionUtil;
import com.daldelia.yiliaoapp.R;
import com.daldelia.yiliaoapp.framework.BaseActivity;
import com.daldelia.yiliaoapp.net.HttpUtil;
import com.daldelia.yiliaoapp.util.LogUtil;
import com.daldelia.yiliaoapp.util.PreferenceUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选择医院: lists the hospitals of hospital_show_list; the picked name goes back as "yiyuan".
 * SelectKsActivity, SelectDoctorActivity and QieBingliActivity_hb list other names the same way and
 * override titleText, listUrl, readNames and onPick.
 */
public class SelectHospitalActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, ResponseStringDataListener {

	private static final int SUCCESS = 0;
	private static final int LOADING = 1;
	private View loadingView;
	private ListView listView;
	/**
	 * Backs both the rows and the picks, so a tapped position always indexes the name shown.
	 * readNames should only append, because onDataDelivered clears it first.
	 */
	protected List<String> names = new ArrayList<String>();

	@Override
	protected void activityCreate() {
		setContentView(R.layout.activity_select_list);
		if (ConnectionUtil.isConnected(this)) {
			setLoadingViewStatus(LOADING);
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("loginId", PreferenceUtil.getPreferences(this).getString("loginId", ""));
			// without a hospital the server lists them all
			String hospitalId = getIntent().getStringExtra("hospital_id");
			// The extra is optional; it is added only when the launching intent carries it.
			if (hospitalId != null) {
				params.put("hospitalId", hospitalId);
			}
			// Request code 40 is the same for every subclass, since only the URL varies.
			HttpUtil.request(listUrl(), params, this, 40);
		} else {
			Toast.makeText(this, R.string.network_error, Toast.LENGTH_SHORT).show();
		}
	}

	protected String titleText() {
		return "选择医院";
	}

	protected String listUrl() {
		return "https://www.medical-app.example/home/hospital_show_list.htm";
	}

	/** Adds the names to list from the reply's data array. */
	protected void readNames(JSONArray data) throws JSONException {
		for (int i = 0; i < data.length(); i++) {
			names.add(data.getJSONObject(i).getString("hospitalName"));
		}
	}

	protected void onPick(String name) {
		// The caller gets RESULT_OK with the hospital name under "yiyuan"; subclasses that
		// override onPick may return nothing at all.
		setResult(RESULT_OK, new Intent().putExtra("yiyuan", name));
		finish();
	}

	@Override
	protected void uIViewInit() {
		TextView tvMiddle = (TextView) findViewById(R.id.tvMiddle);
		// titleText is read here, so a subclass's override sets the title.
		tvMiddle.setText(titleText());
		RelativeLayout ibActionBack = (RelativeLayout) findViewById(R.id.ibActionBack);
		ibActionBack.setOnClickListener(this);

		loadingView = findViewById(R.id.loading);
		listView = (ListView) findViewById(R.id.select_list);
		listView.setOnItemClickListener(this);
	}

	@Override
	protected void uIViewDataApply() {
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
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes names directly because the adapter was built from that same list.
		onPick(names.get(position));
	}

	@Override
	public void onDataDelivered(int action, String json) {
		setLoadingViewStatus(SUCCESS);
		try {
			// Clearing first makes a second reply replace the rows rather than add to them.
			names.clear();
			// JSONException is thrown when the reply is not a JSON object, when "data" is missing
			// or not an array, or from inside readNames. The catch then only logs, and the list
			// keeps whatever adapter it had.
			readNames(new JSONObject(json).getJSONArray("data"));
			// ArrayAdapter keeps the list it is given, so the adapter and names stay the same
			// list.
			listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		} catch (JSONException e) {
			LogUtil.log(action + "数据获取失败");
		}
	}

	@Override
	public void onErrorHappened(int action, String errorCode, String errorMessage) {
		LogUtil.log(action + "------->>" + errorMessage);
		setLoadingViewStatus(SUCCESS);
		Toast.makeText(this, R.string.network_error3, Toast.LENGTH_SHORT).show();
	}

	private void setLoadingViewStatus(int status) {
		loadingView.setVisibility(status == LOADING ? View.VISIBLE : View.GONE);
	}
}
